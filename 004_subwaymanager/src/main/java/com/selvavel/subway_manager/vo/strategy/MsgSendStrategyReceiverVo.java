/*
 * Holds one receiver entry of a message-send strategy: who is notified, by which channel, at which
 * step and after how many minutes. Lombok @Data supplies the accessors.
 */
package com.selvavel.subway_manager.vo.strategy;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

@Data
public class MsgSendStrategyReceiverVo {
    @JSONField(name = "strategy_id", serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "策略Id")
    private Long strategyId;

    @ApiJsonData(desc = "推送方式 >>> 类型   0短信 1微信 2邮件  默认0")
    private Integer sendType;

    /**
     * fastjson writes and reads this field under the key order. strategyId and receiverId also
     * become strategy_id and receiver_id, while sendType, time, receiverName and receiverType keep
     * their camelCase names in JSON.
     */
    @ApiJsonData(desc = "顺序 >>> 从1开始执行，到该策略最后一个推送明细为止")
    @JSONField(name = "order")
    private Integer sendOrder;

    @ApiJsonData(desc = "告警推送时间差 >>> 告警发生后多少分钟内没确认或消警就发送短信，以分钟为单位，为0时意为立即发送")
    private Integer time;

    @JSONField(name = "receiver_id", serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "角色/部门/人 >>> 角色/部门/人ID")
    private Long receiverId;

    @ApiJsonData(desc = "角色/部门/人 >>> 角色/部门/人名称")
    private String receiverName;

    @ApiJsonData(desc = "类型 >>> 类型   0角色 1部门 2人")
    private Integer receiverType;
}
