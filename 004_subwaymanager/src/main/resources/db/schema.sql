CREATE TABLE IF NOT EXISTS sys_line (
    id BIGINT PRIMARY KEY,
    code INT,
    name VARCHAR(255),
    line_color VARCHAR(255),
    ip VARCHAR(255),
    port VARCHAR(255),
    is_delete INT DEFAULT 0,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_station (
    id BIGINT PRIMARY KEY,
    code INT,
    name VARCHAR(255),
    site_x VARCHAR(255),
    site_y VARCHAR(255),
    longitude VARCHAR(255),
    latitude VARCHAR(255),
    is_delete INT DEFAULT 0,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_subsystem (
    id BIGINT PRIMARY KEY,
    code INT,
    name VARCHAR(255),
    is_delete INT DEFAULT 0,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_vendor_type_dict (
    id BIGINT PRIMARY KEY,
    code INT,
    name VARCHAR(255),
    is_delete INT DEFAULT 0,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_line_station_rel (
    id BIGINT PRIMARY KEY,
    line_code INT,
    station_code INT,
    `order` INT,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_line_subsystem_rel (
    id BIGINT PRIMARY KEY,
    line_code INT,
    subsystem_code INT,
    vendor_code INT,
    ip VARCHAR(255),
    port VARCHAR(255),
    site_x VARCHAR(255),
    site_y VARCHAR(255),
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_device (
    id BIGINT PRIMARY KEY,
    line_code INT,
    subsystem_code INT,
    vendor_code INT,
    type_code VARCHAR(255),
    name VARCHAR(255),
    status INT,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_device_type_dict (
    id BIGINT PRIMARY KEY,
    line_code INT,
    subsystem_code INT,
    vendor_code INT,
    type_code VARCHAR(255),
    name VARCHAR(255),
    `describe` VARCHAR(255),
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_graph_line (
    id BIGINT PRIMARY KEY,
    create_by BIGINT,
    line_code INT,
    start_station_code INT,
    end_station_code INT,
    graph_line_type INT,
    line_status INT,
    line_width VARCHAR(255),
    corner_width VARCHAR(255),
    border_color VARCHAR(255),
    fill_color VARCHAR(255),
    remark VARCHAR(255),
    transition_nodes TEXT,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_line_status (
    id BIGINT PRIMARY KEY,
    line_type INT,
    line_code INT,
    status INT,
    total_memory VARCHAR(255),
    used_memory VARCHAR(255),
    total_cpu VARCHAR(255),
    used_cpu VARCHAR(255),
    disk_storage_detail TEXT,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_net_server (
    id BIGINT PRIMARY KEY,
    ip VARCHAR(255),
    port VARCHAR(255),
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_department (
    id BIGINT PRIMARY KEY,
    parent_id BIGINT,
    level INT,
    node_flag VARCHAR(255),
    name VARCHAR(255),
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_user (
    id BIGINT PRIMARY KEY,
    account VARCHAR(255),
    password VARCHAR(255),
    name VARCHAR(255),
    department_id BIGINT,
    role_id BIGINT,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_user_line_rel (
    id BIGINT PRIMARY KEY,
    user_id BIGINT,
    line_code INT
);

CREATE TABLE IF NOT EXISTS sys_role (
    id BIGINT PRIMARY KEY,
    name VARCHAR(255),
    is_maintain_by INT,
    is_delete INT DEFAULT 0,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_role_menu_rel (
    id BIGINT PRIMARY KEY,
    role_id BIGINT,
    menu_id BIGINT,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_menu (
    id BIGINT PRIMARY KEY,
    parent_id BIGINT,
    menu_code VARCHAR(255),
    name VARCHAR(255),
    `describe` VARCHAR(255),
    logo_path VARCHAR(255),
    router_name VARCHAR(255),
    is_leaf INT,
    menu_type INT,
    level INT,
    orders INT,
    is_delete INT DEFAULT 0,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_level_conf (
    id BIGINT PRIMARY KEY,
    alarm_level_code INT,
    alarm_level_name VARCHAR(255),
    alarm_level_color VARCHAR(255),
    alarm_level_logo_path VARCHAR(255),
    is_play_voice INT,
    alarm_level_voice_path VARCHAR(255),
    play_voice_interval_time INT,
    is_continuous_play_voice INT,
    is_play_light_alarm INT,
    play_light_alarm_time INT,
    is_alarm_upgrade_level INT,
    alarm_upgrade_level_time INT,
    alarm_upgrade_level_count INT,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_type_conf (
    id BIGINT PRIMARY KEY,
    type_code VARCHAR(255),
    type_name VARCHAR(255),
    line_code INT,
    subsystem_code INT,
    vendor_code INT,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_detail_conf (
    id BIGINT PRIMARY KEY,
    detail_code VARCHAR(255),
    detail VARCHAR(255),
    handle_suggestion TEXT,
    alarm_level INT,
    alarm_type_code VARCHAR(255),
    line_code INT,
    subsystem_code INT,
    vendor_code INT,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS sms_push_log (
    id BIGINT PRIMARY KEY,
    alarm_id BIGINT,
    title VARCHAR(255),
    content TEXT,
    push_time DATETIME,
    push_type INT,
    pusher_id BIGINT,
    is_by_sys INT,
    status INT,
    accepter_id BIGINT,
    push_rule BIGINT,
    update_time DATETIME,
    create_time DATETIME
);

CREATE TABLE IF NOT EXISTS user_login_log (
    id BIGINT PRIMARY KEY,
    user_id BIGINT
);

CREATE TABLE IF NOT EXISTS user_operation_log (
    id BIGINT PRIMARY KEY,
    user_id BIGINT
);

CREATE TABLE IF NOT EXISTS alarm_record (
    id BIGINT PRIMARY KEY,
    line_code INT,
    alarm_line_name VARCHAR(255),
    alarm_station_name VARCHAR(255),
    alarm_subsystem_name VARCHAR(255),
    alarm_vendor_name VARCHAR(255),
    alarm_type_name VARCHAR(255),
    alarm_detail_name VARCHAR(255),
    subsystem_code INT,
    vendor_code INT,
    station_code INT,
    device_id BIGINT,
    handle_suggestion TEXT,
    device_name VARCHAR(255),
    device_type_name VARCHAR(255),
    device_type_code VARCHAR(255),
    alarm_record_id VARCHAR(255),
    alarm_location VARCHAR(255),
    alarm_type_code VARCHAR(255),
    alarm_detail_code VARCHAR(255),
    alarm_level INT,
    alarm_first_time DATETIME,
    alarm_end_time DATETIME,
    alarm_recover_time DATETIME,
    alarm_repeat_count INT,
    alarm_confirm_user BIGINT,
    alarm_confirm_time DATETIME,
    is_system_confirm INT,
    is_unalarm INT,
    is_handled INT,
    is_shield INT,
    is_attention INT,
    is_error_alarm INT,
    response_time BIGINT,
    update_time DATETIME,
    create_time DATETIME,
    span_time BIGINT
);

CREATE TABLE IF NOT EXISTS alarm_record_count_hourly (
    id VARCHAR(255) PRIMARY KEY,
    day DATE,
    hour INT,
    count BIGINT
);

CREATE TABLE IF NOT EXISTS alarm_record_offline_stat_daily_form (
    id DATE PRIMARY KEY,
    total_count BIGINT,
    error_count BIGINT,
    un_alarm_count BIGINT,
    urgent_count BIGINT,
    urgent_handle_count BIGINT,
    max_urgent_count_line_code INT,
    max_urgent_count_line_name VARCHAR(255),
    max_urgent_count_station_code INT,
    max_urgent_count_station_name VARCHAR(255),
    fast_response_line_code INT,
    fast_response_line_name VARCHAR(255),
    fast_response_time BIGINT,
    slowest_response_line_code INT,
    slowest_response_line_name VARCHAR(255),
    slowest_response_time BIGINT
);

CREATE TABLE IF NOT EXISTS alarm_record_offline_stat_weekly_form (
    id DATE PRIMARY KEY,
    total_count BIGINT,
    error_count BIGINT,
    un_alarm_count BIGINT,
    urgent_count BIGINT,
    urgent_handle_count BIGINT,
    max_urgent_count_line_code INT,
    max_urgent_count_line_name VARCHAR(255),
    max_urgent_count_station_code INT,
    max_urgent_count_station_name VARCHAR(255),
    fast_response_line_code INT,
    fast_response_line_name VARCHAR(255),
    fast_response_time BIGINT,
    slowest_response_line_code INT,
    slowest_response_line_name VARCHAR(255),
    slowest_response_time BIGINT
);

CREATE TABLE IF NOT EXISTS alarm_record_offline_stat_monthly_form (
    id DATE PRIMARY KEY,
    total_count BIGINT,
    error_count BIGINT,
    un_alarm_count BIGINT,
    urgent_count BIGINT,
    urgent_handle_count BIGINT,
    max_urgent_count_line_code INT,
    max_urgent_count_line_name VARCHAR(255),
    max_urgent_count_station_code INT,
    max_urgent_count_station_name VARCHAR(255),
    fast_response_line_code INT,
    fast_response_line_name VARCHAR(255),
    fast_response_time BIGINT,
    slowest_response_line_code INT,
    slowest_response_line_name VARCHAR(255),
    slowest_response_time BIGINT
);

CREATE TABLE IF NOT EXISTS alarm_record_offline_stat_yearly_form (
    id DATE PRIMARY KEY,
    total_count BIGINT,
    error_count BIGINT,
    un_alarm_count BIGINT,
    urgent_count BIGINT,
    urgent_handle_count BIGINT,
    max_urgent_count_line_code INT,
    max_urgent_count_line_name VARCHAR(255),
    max_urgent_count_station_code INT,
    max_urgent_count_station_name VARCHAR(255),
    fast_response_line_code INT,
    fast_response_line_name VARCHAR(255),
    fast_response_time BIGINT,
    slowest_response_line_code INT,
    slowest_response_line_name VARCHAR(255),
    slowest_response_time BIGINT
);

CREATE TABLE IF NOT EXISTS alarm_record_offline_stat_by_device_type_daily_form (
    id DATE PRIMARY KEY,
    total_count BIGINT,
    error_count BIGINT,
    max_urgent_count_subsystem_code INT,
    max_urgent_count_subsystem_name VARCHAR(255),
    max_urgent_count_device_type INT,
    max_urgent_count_device_type_name VARCHAR(255),
    fast_response_line_code INT,
    fast_response_line_name VARCHAR(255),
    fast_response_time BIGINT
);

CREATE TABLE IF NOT EXISTS alarm_record_offline_stat_by_device_type_weekly_form (
    id DATE PRIMARY KEY,
    total_count BIGINT,
    error_count BIGINT,
    max_urgent_count_subsystem_code INT,
    max_urgent_count_subsystem_name VARCHAR(255),
    max_urgent_count_device_type INT,
    max_urgent_count_device_type_name VARCHAR(255),
    fast_response_line_code INT,
    fast_response_line_name VARCHAR(255),
    fast_response_time BIGINT
);

CREATE TABLE IF NOT EXISTS alarm_record_offline_stat_by_device_type_monthly_form (
    id DATE PRIMARY KEY,
    total_count BIGINT,
    error_count BIGINT,
    max_urgent_count_subsystem_code INT,
    max_urgent_count_subsystem_name VARCHAR(255),
    max_urgent_count_device_type INT,
    max_urgent_count_device_type_name VARCHAR(255),
    fast_response_line_code INT,
    fast_response_line_name VARCHAR(255),
    fast_response_time BIGINT
);

CREATE TABLE IF NOT EXISTS alarm_record_offline_stat_by_device_type_yearly_form (
    id DATE PRIMARY KEY,
    total_count BIGINT,
    error_count BIGINT,
    max_urgent_count_subsystem_code INT,
    max_urgent_count_subsystem_name VARCHAR(255),
    max_urgent_count_device_type INT,
    max_urgent_count_device_type_name VARCHAR(255),
    fast_response_line_code INT,
    fast_response_line_name VARCHAR(255),
    fast_response_time BIGINT
);

CREATE TABLE IF NOT EXISTS alarm_relevance_analysis (
    id BIGINT PRIMARY KEY,
    type INT,
    reason_id TEXT,
    line_code INT,
    subsystem_code INT,
    station_code INT,
    alarm_type_code VARCHAR(255),
    alarm_detail_code VARCHAR(255),
    device_id BIGINT
);

CREATE TABLE IF NOT EXISTS alarm_attention_strategy (
    id BIGINT PRIMARY KEY,
    line_code INT,
    station_code INT,
    subsystem_code INT,
    vendor_code INT,
    alarm_level INT,
    alarm_type_code VARCHAR(255),
    alarm_detail_code VARCHAR(255),
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_auto_confirm_strategy (
    id BIGINT PRIMARY KEY,
    line_code INT,
    station_code INT,
    subsystem_code INT,
    vendor_code INT,
    alarm_level INT,
    alarm_type_code VARCHAR(255),
    alarm_detail_code VARCHAR(255),
    start_time DATETIME,
    end_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_shield_strategy (
    id BIGINT PRIMARY KEY,
    line_code INT,
    station_code INT,
    subsystem_code INT,
    vendor_code INT,
    alarm_level INT,
    alarm_type_code VARCHAR(255),
    alarm_detail_code VARCHAR(255),
    start_time DATETIME,
    end_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_filter_strategy (
    id BIGINT PRIMARY KEY,
    line_code INT,
    station_code INT,
    subsystem_code INT,
    vendor_code INT,
    alarm_level INT,
    alarm_type_code VARCHAR(255),
    alarm_detail_code VARCHAR(255),
    is_every_week INT,
    start_time DATETIME,
    end_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_filter_strategy_item (
    id BIGINT PRIMARY KEY,
    strategy_id BIGINT,
    week_type INT,
    start_time TIME,
    end_time TIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_net_filter_strategy (
    id BIGINT PRIMARY KEY,
    line_code INT,
    station_code INT,
    subsystem_code INT,
    vendor_code INT,
    alarm_level INT,
    alarm_type_code VARCHAR(255),
    alarm_detail_code VARCHAR(255),
    is_every_week INT,
    start_time DATETIME,
    end_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_net_filter_strategy_item (
    id BIGINT PRIMARY KEY,
    strategy_id BIGINT,
    week_type INT,
    start_time TIME,
    end_time TIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_msg_send_strategy (
    id BIGINT PRIMARY KEY,
    name VARCHAR(255),
    msg_template TEXT,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_msg_send_strategy_item (
    id BIGINT PRIMARY KEY,
    strategy_id BIGINT,
    send_type INT,
    send_order INT,
    time INT,
    receiver_id BIGINT,
    receiver_type INT,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_msg_send_strategy_line_rel (
    id BIGINT PRIMARY KEY,
    strategy_id BIGINT,
    line_code INT,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_msg_send_strategy_subsystem_rel (
    id BIGINT PRIMARY KEY,
    strategy_id BIGINT,
    subsystem_code INT,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_msg_send_strategy_alarm_type_rel (
    id BIGINT PRIMARY KEY,
    strategy_id BIGINT,
    alarm_type_code VARCHAR(255),
    line_code INT,
    subsystem_code INT,
    vendor_code INT,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_msg_send_strategy_alarm_level_rel (
    id BIGINT PRIMARY KEY,
    strategy_id BIGINT,
    alarm_level INT,
    update_time DATETIME
);
