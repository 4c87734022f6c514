/*
 * Records questionnaire submissions, lists them page by page with pass and fail counts, returns
 * single records, and exports one record as a .docx file in the temporary directory. On create,
 * the answers decide a pass or fail status, and the entity is stored with the answers serialized
 * to a JSON string. A registration that passes also schedules an asynchronous push. Reading a
 * record parses that JSON string back into the answer list, for both the detail view and the Word
 * export. All database access goes through the injected mapper.
 */
package com.tormeria.appointment.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.poi.word.Word07Writer;

import com.alibaba.fastjson.JSON;
import com.tormeria.appointment.dto.FlowModulationInvestigationDto;
import com.tormeria.appointment.mapper.FlowModulationMapper;
import com.tormeria.appointment.model.FlowModulationEntity;
import com.tormeria.appointment.service.FlowModulationService;
import com.tormeria.appointment.service.FlowTuneAppointmentPushService;
import com.tormeria.appointment.vo.FlowModulationCreateVo;
import com.tormeria.appointment.vo.FlowModulationReqVo;
import com.tormeria.appointment.vo.FlowModulationResVo;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeanUtils;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 流调服务实现
 */
@Service
@Slf4j
@RequiredArgsConstructor
public class FlowModulationServiceImpl implements FlowModulationService {

    /**
     * The final fields are filled by the Lombok-generated constructor, and the mapper handles
     * every database read, insert and count in this class.
     */
    private final FlowModulationMapper flowModulationMapper;
    /**
     * Runs the registration push off the request thread, so create returns without waiting for the
     * push to finish.
     */
    private final TaskExecutor taskExecutor;
    private final FlowTuneAppointmentPushService flowTuneAppointmentPushService;

    /**
     * 挂号
     */
    public static final String BUSINESS_MODULE_REGISTER = "挂号";
    /**
     * 预约核酸
     */
    public static final String BUSINESS_MODULE_NUCLEIC_ACID = "预约核酸";
    /**
     * 提交成功
     */
    public static final String SUBMITTED_SUCCESSFULLY = "提交成功！请完成支付。";
    /**
     * 非线上预约条件
     */
    public static final String NON_COMPLIANCE_APPOINTMENT = "抱歉，您不符合线上预约条件。 请咨询医院工作人员";
    /**
     * 流调通过
     */
    public static final Byte FLOW_MODULATION_PASS = 1;
    /**
     * 流调未通过
     */
    public static final Byte FLOW_MODULATION_FAILED = 0;
    /**
     * 身份证拦截起始位置
     */
    private static final int ID_INTERCEPT_STARTING_POSITION = 1;
    /**
     * 身份证拦截结束位置
     */
    private static final int ID_CARD_INTERCEPTION_LOCATION_END = 2;
    /**
     * 生成word字体使用
     */
    public static final String FONT = "宋体";

    /**
     * 创建
     *
     * @param flowModulationCreateVo
     * @return
     */
    @Override
    public String careteFlowModulation(FlowModulationCreateVo flowModulationCreateVo) {
        // Only properties with matching names and assignable types are copied, so the answer list,
        // which the entity holds as a string, is not copied here; flowModulationInsert stores it
        // as JSON instead.
        FlowModulationEntity flowModulationEntity = new FlowModulationEntity();
        BeanUtils.copyProperties(flowModulationCreateVo, flowModulationEntity);
        //判断流程调查问卷所选形式
        if (flowModulationEntity.getFmBmodule().equals(BUSINESS_MODULE_REGISTER)) {
            //判断流调调查问卷状态
            if (getJsonIsTrue(flowModulationCreateVo.getFmFmodn())) {
                // Status 1 is stored before the push is scheduled, so the record is already saved
                // whatever the push later does.
                flowModulationInsert(FLOW_MODULATION_PASS, flowModulationEntity, flowModulationCreateVo.getFmFmodn());
                //异步调用推送信息
                taskExecutor.execute(() -> flowTuneAppointmentPushService.registeredAppointmentMessagePush(flowModulationCreateVo));

                return SUBMITTED_SUCCESSFULLY;
            } else {
                flowModulationInsert(FLOW_MODULATION_FAILED, flowModulationEntity, flowModulationCreateVo.getFmFmodn());

                // Failed submissions are still saved, with status 0, so they count toward the fail
                // total in the list view.
                return NON_COMPLIANCE_APPOINTMENT;
            }
        } else if (flowModulationEntity.getFmBmodule().equals(BUSINESS_MODULE_NUCLEIC_ACID)) {
            // Nucleic-acid bookings use the same pass rule but schedule no push.
            if (getJsonIsTrue(flowModulationCreateVo.getFmFmodn())) {
                flowModulationInsert(FLOW_MODULATION_PASS, flowModulationEntity, flowModulationCreateVo.getFmFmodn());

                return SUBMITTED_SUCCESSFULLY;
            } else {
                flowModulationInsert(FLOW_MODULATION_FAILED, flowModulationEntity, flowModulationCreateVo.getFmFmodn());

                return NON_COMPLIANCE_APPOINTMENT;
            }
        }

        // Reached when the module matches neither constant; nothing is saved in that case.
        return "请检查是否选择业务模块";
    }

    /**
     * 流调列表(包含查询)
     *
     * @param flowModulationReqVo
     * @return FlowModulationResVo
     */
    @Override
    public FlowModulationResVo getFlowPageToneList(FlowModulationReqVo flowModulationReqVo) {
        // PageHelper binds the page settings to the current thread and applies them to the next
        // mapper query, so this call must come directly before selectPageByBmoduleAndTime. The
        // returned Page then carries the total and the page count.
        PageHelper.startPage(flowModulationReqVo.getPageNum(), flowModulationReqVo.getPageSize());
        Page<FlowModulationEntity> flowModulationEntities = flowModulationMapper.selectPageByBmoduleAndTime(flowModulationReqVo);
        return flowPageToneListVoDataProcessing(flowModulationReqVo, flowModulationEntities);
    }

    /**
     * 查看用户流调详情
     *
     * @param id
     * @return
     */
    @Override
    public FlowModulationCreateVo getUserDetails(Long id) {
        FlowModulationCreateVo flowModulationCreateVo = new FlowModulationCreateVo();

        FlowModulationEntity flowModulationEntity = flowModulationMapper.selectById(id);

        if (Objects.isNull(flowModulationEntity)) {
            // A missing id yields an empty object rather than null, so callers see blank fields
            // instead of an error.
            return new FlowModulationCreateVo();
        }

        BeanUtils.copyProperties(flowModulationEntity, flowModulationCreateVo);
        // The stored JSON string is parsed back into the answer list, reversing what
        // flowModulationInsert writes; copyProperties skipped this field because the two types
        // differ.
        flowModulationCreateVo.setFmFmodn(JSON.parseArray(flowModulationEntity.getFmFmodn(), FlowModulationInvestigationDto.class));

        log.info("===============================参数flowModulationCreateVo===============================" + flowModulationCreateVo);
        return flowModulationCreateVo;
    }

    /**
     * 根据主键生成word文档
     *
     * @param id
     * @return
     */
    @Override
    public String flowModulationCreateWord(Long id) {
        FlowModulationEntity flowModulationEntity = flowModulationMapper.selectById(id);
        if (Objects.isNull(flowModulationEntity)) {
            // A missing record returns this message in place of a path, so callers get either a
            // file path or a message through the same return value.
            return "用户ID不存在";
        } else {
            return createWord(flowModulationEntity);
        }
    }

    /**
     * 判断jsonID调查问卷是否问题都否符合且状态为true
     *
     * @param flowModulationInvestigationDtos
     * @return
     */
    private Boolean getJsonIsTrue(List<FlowModulationInvestigationDto> flowModulationInvestigationDtos) {
        // Passes only when every answer's result is TRUE, so results true, true, false give false.
        // An empty list passes, because allMatch over no elements is true.
        return flowModulationInvestigationDtos.stream().allMatch(obj -> obj.getResult().equals(Boolean.TRUE));
    }

    /**
     * 数据库插入
     *
     * @param fmFres
     * @param flowModulationEntity
     * @param flowModulationInvestigationDtos
     */
    private void flowModulationInsert(Byte fmFres, FlowModulationEntity flowModulationEntity, List<FlowModulationInvestigationDto> flowModulationInvestigationDtos) {
        // Mutates the caller's entity: it sets the status, sets both timestamps to the current
        // time, and uses fastjson to serialize the answer list into the string column before the
        // insert.
        flowModulationEntity.setFmFres(fmFres);
        flowModulationEntity.setCreateTime(new Date());
        flowModulationEntity.setUpdateTime(new Date());
        flowModulationEntity.setFmFmodn(JSON.toJSONString(flowModulationInvestigationDtos));
        flowModulationMapper.insert(flowModulationEntity);
    }

    /**
     * 流调list结果集包装
     *
     * @param flowModulationReqVo
     * @param flowModulationEntityPage
     * @return FlowModulationResVo
     */
    private FlowModulationResVo flowPageToneListVoDataProcessing(FlowModulationReqVo flowModulationReqVo,
                                                                 Page<FlowModulationEntity> flowModulationEntityPage) {
        FlowModulationResVo flowModulationResVo = new FlowModulationResVo();

        // With no rows on this page, both counts are reported as "0" and the mapper count queries
        // are skipped.
        if (CollectionUtils.isEmpty(flowModulationEntityPage.getResult())) {
            flowModulationResVo.setPageNum(0);
            flowModulationResVo.setPageSize(0);
            flowModulationResVo.setTotal(0L);
            flowModulationResVo.setTotal(0L);
            flowModulationResVo.setTransferAdoptTotal("0");
            flowModulationResVo.setTransferFailTotal("0");

            return flowModulationResVo;
        }

        flowModulationResVo.setFlowModulationEntityList(flowModulationEntityPage.getResult());
        flowModulationResVo.setPageSize(flowModulationEntityPage.getPageSize());
        flowModulationResVo.setTotal(flowModulationEntityPage.getTotal());
        flowModulationResVo.setPages(flowModulationEntityPage.getPages());
        flowModulationResVo.setPageNum(flowModulationEntityPage.getPageNum());
        // The counts use the same module, search text and date range as the list, so they cover
        // every matching row, not just this page. The status is passed as the string "1" or "0".
        flowModulationResVo.setTransferAdoptTotal(flowModulationMapper.selectCountFres(FLOW_MODULATION_PASS.toString(), flowModulationReqVo.getFmBmodule(), flowModulationReqVo.getSearchParam(), flowModulationReqVo.getStartDate(), flowModulationReqVo.getEndDate()));
        flowModulationResVo.setTransferFailTotal(flowModulationMapper.selectCountFres(FLOW_MODULATION_FAILED.toString(), flowModulationReqVo.getFmBmodule(), flowModulationReqVo.getSearchParam(), flowModulationReqVo.getStartDate(), flowModulationReqVo.getEndDate()));

        return flowModulationResVo;
    }

    /**
     * 创建word文档
     *
     * @param flowModulationEntity
     * @return
     */
    private String createWord(FlowModulationEntity flowModulationEntity) {
        //生成Word07格式的文档(Docx)
        Word07Writer writer = new Word07Writer();
        // Each field is added as its own paragraph in 14-point font.
        writer.addText(new Font(FONT, Font.PLAIN, 14), "姓名：" + flowModulationEntity.getFmName());
        writer.addText(new Font(FONT, Font.PLAIN, 14), "身份证：" + flowModulationEntity.getFmId());
        writer.addText(new Font(FONT, Font.PLAIN, 14), "联系电话：" + flowModulationEntity.getFmPhone());
        writer.addText(new Font(FONT, Font.PLAIN, 14), "预约科室：" + flowModulationEntity.getFmDeptName());
        writer.addText(new Font(FONT, Font.PLAIN, 14), "预约医生：" + flowModulationEntity.getFmItemName());
        writer.addText(new Font(FONT, Font.PLAIN, 14), "提交时间：" + DateUtil.formatDateTime(flowModulationEntity.getCreateTime()));
        // Status 1, FLOW_MODULATION_PASS, prints as passed; any other value prints as not passed.
        if (flowModulationEntity.getFmFres() == (byte) 1) {
            writer.addText(new Font(FONT, Font.PLAIN, 14), "流调结果：通过");
        } else {
            writer.addText(new Font(FONT, Font.PLAIN, 14), "流调结果：未通过");
        }

        List<FlowModulationInvestigationDto> flowModulationInvestigationDtos = JSON.parseArray(flowModulationEntity.getFmFmodn(), FlowModulationInvestigationDto.class);

        StringBuilder stringBuilder = new StringBuilder();
        for (FlowModulationInvestigationDto flowModulationInvestigationDto : flowModulationInvestigationDtos) {
            // The printed word is the inverse of the stored flag: false prints 是 and true prints
            // 否. Only the parsed copies are changed, not the stored record.
            if (!flowModulationInvestigationDto.getResult()) {
                flowModulationInvestigationDto.setWordResult("是");
            } else {
                flowModulationInvestigationDto.setWordResult("否");
            }

            // Question text and printed answer alternate on separate lines, all collected into the
            // single paragraph added below.
            stringBuilder.append(flowModulationInvestigationDto.getContent() + "\r\n" + flowModulationInvestigationDto.getWordResult() + "\r\n");
        }

        writer.addText(new Font(FONT, Font.PLAIN, 14), "详细地址：" + flowModulationEntity.getFmAddress());

        writer.addText(new Font(FONT, Font.PLAIN, 14), "调查问卷详情\n" + stringBuilder);

        // Documents are written to the temporary-file folder, and the returned value is that full path.
        String baseDir = FileUtil.getTmpDir().getPath() + File.separator;
        // The file name joins the name, the ID number and the submission time as formatted by
        // formatDateTime (yyyy-MM-dd HH:mm:ss).
        String path = baseDir + flowModulationEntity.getFmName() + "-" + flowModulationEntity.getFmId() + "-" +
                DateUtil.formatDateTime(flowModulationEntity.getCreateTime()) + ".docx";
        File targetFile = FileUtil.file(path);
        // Name and ID come from the submitted form, so the resolved path is checked before
        // anything is written. On rejection the writer is closed and a message is returned instead
        // of a path.
        if (!isInsideDirectory(FileUtil.file(baseDir), targetFile)) {
            writer.close();
            return "文件名不合法";
        }
        try {
            // The finally block closes the writer whether the flush succeeds or throws.
            writer.flush(targetFile);
        } finally {
            writer.close();
        }

        // The returned full path lies inside the temporary directory, as confirmed by the check
        // above.
        return path;
    }

    /**
     * 判断文件是否位于指定目录内
     *
     * @param baseDir
     * @param file
     * @return
     */
    private static boolean isInsideDirectory(File baseDir, File file) {
        try {
            // Canonical paths resolve "..", "." and links, so /tmp/../etc/x becomes /etc/x before
            // the comparison.
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The trailing separator stops a sibling such as /tmpx/a from matching a base of /tmp,
            // because the prefix /tmp/ only matches entries inside that directory.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            // An I/O error while resolving treats the file as outside, so createWord refuses to
            // write.
            log.error("校验文件路径失败", e);
            return false;
        }
    }
}
