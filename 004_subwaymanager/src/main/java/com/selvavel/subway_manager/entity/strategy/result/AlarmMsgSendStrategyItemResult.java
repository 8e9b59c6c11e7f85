package com.selvavel.subway_manager.entity.strategy.result;

import lombok.Data;

/*
消息发送策略明细（含接收者名称）查询结果的entity类
 */
@Data
public class AlarmMsgSendStrategyItemResult {
    private Long id;
    //策略id
    private Long strategyId;
    //推送方式 0短信 1微信 2邮件
    private Integer sendType;
    //顺序
    private Integer sendOrder;
    //告警推送时间差（分钟）
    private Integer time;
    //角色/部门/人ID
    private Long receiverId;
    //类型 0角色 1部门 2人
    private Integer receiverType;
    //角色/部门/人名称
    private String receiverName;
}
