/*
 * Maps one sys_net_server row: a server's ip and port, both kept as strings, plus an update time
 * marked for fill on insert and update.
 */
package com.selvavel.subway_manager.entity.sys;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 线网服务器
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("sys_net_server")
public class SysNetServer implements Serializable {

    /**
     * Pinned so the serialized form keeps one version id across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Generated by MyBatis-Plus's ID_WORKER strategy when left null on insert.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;
    /**
     * 服务器ip
     */
    private String ip;
    /**
     * 服务器端口
     */
    private String port;
    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
}
