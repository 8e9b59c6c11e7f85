/*
 * Stores, deletes, reads and updates SMS push log rows through SmsPushLogMapper, and copies
 * entities into SmsPushLogVo for reads. The paged listing does not touch the mapper. It builds one
 * page of ten generated records with random recipient names, line numbers and statuses, stamped
 * with the current time.
 */
package com.selvavel.subway_manager.service.log;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.log.SmsPushLog;
import com.selvavel.subway_manager.mapper.log.SmsPushLogMapper;
import com.selvavel.subway_manager.vo.log.SmsPushLogVo;
import com.selvavel.subway_manager.vo.sys.UserVo;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
public class SmsPushLogService {

    @Resource
    private SmsPushLogMapper smsPushLogMapper;

    /**
     * 新增
     *
     * @param smsPushLog 实体类对象
     * @return 短信推送记录id
     */
    public Long add(SmsPushLog smsPushLog) {
        smsPushLogMapper.insert(smsPushLog);
        // The id is read back from the entity after the insert, so the result is non-null only
        // when the mapper writes the generated key onto it.
        return smsPushLog.getId();
    }

    /**
     * 根据id字符串删除
     *
     * @param idStr id字符串 逗号分隔
     */
    public void delBatch(String idStr) {
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        smsPushLogMapper.deleteBatchIds(ids);
    }

    /**
     * 根据id查询
     *
     * @param id id
     * @return vo实体类对象
     */
    public SmsPushLogVo get(Long id) {
        SmsPushLog smsPushLog = smsPushLogMapper.selectById(id);
        SmsPushLogVo smsPushLogVo = new SmsPushLogVo();
        // A missing id leaves smsPushLog null, and an empty vo is returned.
        if (smsPushLog != null) {
            // Properties are copied by matching name and type; vo properties with no counterpart
            // keep their defaults.
            BeanUtils.copyProperties(smsPushLog, smsPushLogVo);
        }
        return smsPushLogVo;
    }

    /**
     * 分页条件查询（目前忽略参数，返回模拟数据）
     *
     * @param page             分页对象
     * @param queryWrapper     条件查询对象
     * @return vo分页 短信推送记录
     */
    public IPage<SmsPushLogVo> list(Page page, Wrapper queryWrapper) {
        return fakeData();
    }

    /**
     * 生成10条随机的模拟短信推送记录
     */
    private IPage<SmsPushLogVo> fakeData() {
        List<SmsPushLogVo> smsPushLogVos = new ArrayList<>();
        String[] userNames = new String[]{"张三","李四","赵六","孙七","周八"};
        for(int i = 0;i < 10;i++) {
            SmsPushLogVo smsPushLogVo = new SmsPushLogVo();
            UserVo userVo = new UserVo();
            userVo.setId(1L);
            userVo.setAccount("demo");
            // nextInt(5) gives an index from 0 to 4 into the five names, and a new Random is
            // created for each draw.
            userVo.setName(userNames[new Random().nextInt(5)]);
            userVo.setDepartmentName("应急指挥中心");
            smsPushLogVo.setAccepterUser(userVo);
            // nextInt(10) + 1 gives 1 to 10, so the text names a line from 1 to 10.
            String content = String.format("%s号线 专用传输子系统 二次开发设备发生紧急告警", new Random().nextInt(10) + 1);
            smsPushLogVo.setContent(content);
            smsPushLogVo.setCreateTime(new Date());
            smsPushLogVo.setPushName("传输子系统-紧急告警");
            // The status is drawn as either 0 or 1.
            smsPushLogVo.setStatus(new Random().nextInt(2));
            smsPushLogVo.setTitle("二次开发设备发生紧急告警");
            smsPushLogVo.setPushTime(new Date());
            smsPushLogVo.setPushType(1);
            smsPushLogVos.add(smsPushLogVo);
        }
        IPage<SmsPushLogVo> smsPushLogVoIPage = new Page<>();
        smsPushLogVoIPage.setRecords(smsPushLogVos);
        // Total and page count are fixed at 10 and 1 whatever the caller asked for, while current
        // and size keep the defaults of a new Page.
        smsPushLogVoIPage.setTotal(10L);
        smsPushLogVoIPage.setPages(1);
        return smsPushLogVoIPage;
    }

    /**
     * 根据id编辑
     *
     * @param smsPushLog 实体类对象
     */
    public void update(SmsPushLog smsPushLog) {
        // Updates the row whose key matches the entity's id.
        smsPushLogMapper.updateById(smsPushLog);
    }

}
