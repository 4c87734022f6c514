/*
 * Serves survey endpoints under /api/v1/flow/ for nucleic acid and registration appointments:
 * saving a survey, filtered paged queries for the back office, fetching one survey by id and
 * downloading one as a Word file. Services arrive through the Lombok-generated constructor into
 * final fields. For the download, the service builds a file; the controller streams its bytes to
 * the response as an attachment and then deletes it, so each download relies on a newly generated
 * file. Id-based endpoints take the id as a string and reject blank or non-digit values before
 * converting it to Long.
 */
package com.tormeria.appointment.controller;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;

import com.tormeria.appointment.service.FlowModulationService;
import com.tormeria.appointment.service.FlowTuneAppointmentPushService;
import com.tormeria.appointment.vo.FlowModulationCreateVo;
import com.tormeria.appointment.vo.FlowModulationReqVo;
import com.tormeria.appointment.vo.FlowModulationResVo;
import com.tormeria.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "预约挂号流调统计api")
@RequestMapping("/api/v1/flow/")
@AllArgsConstructor
public class FlowModulationController {
    private static final Logger log = LoggerFactory.getLogger(FlowModulationController.class);
    private final FlowModulationService flowModulationService;

    private final FlowTuneAppointmentPushService flowTuneAppointmentPushService;

    /**
     * 流调信息保存
     *
     * @param flowModulationCreateVo 请求参数
     * @return string
     */
    @PostMapping("registeredNucleicAcidCreate")
    @ApiOperation(value = "核酸预约/挂号预约", notes = "用于核酸预约挂号预约调研")
    public BaseResponse<String> registeredNucleicAcidCreate(@Valid @RequestBody FlowModulationCreateVo flowModulationCreateVo, BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        // The service's method name is used as spelled; its returned String becomes the response
        // data.
        return BaseResponse.success(flowModulationService.careteFlowModulation(flowModulationCreateVo));
    }


    /**
     * 流调查询
     *
     * @param flowModulationReqVo 请求参数
     * @return 流调分页结果
     */
    @PostMapping("getFlowPageToneList")
    @ApiOperation(value = "流调查询", notes = "用于后台流调端条件筛选展示")
    public BaseResponse<FlowModulationResVo> getFlowPageToneList(@Valid @RequestBody FlowModulationReqVo flowModulationReqVo, BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        return BaseResponse.success(flowModulationService.getFlowPageToneList(flowModulationReqVo));
    }


    /**
     * 查询单个用户详情
     *
     * @param id id
     * @return 用户流调详情
     */
    @GetMapping("getUserDetails")
    @ApiOperation(value = "查询单个用户流调详情", notes = "流调后台查询某个用户的流调详情")
    public BaseResponse<FlowModulationCreateVo> getUserDetails(@RequestParam("id") String id) {
        // hasBlank is true for null, empty or whitespace-only text, and isNumeric accepts digits
        // only, so "-5" and "1.0" are rejected.
        if (StrUtil.hasBlank(id) || !StringUtils.isNumeric(id)) {
            return BaseResponse.error("ID错误");
        }
        // A value that passes the checks, such as "42", is converted to 42L before the lookup.
        return BaseResponse.success(flowModulationService.getUserDetails(Convert.toLong(id)));
    }

    /**
     * 下载用户流调表Word
     *
     * @param id       id
     * @param response 响应
     */
    @GetMapping("getDownloadFileFlowToneWord")
    @ApiOperation(value = "下载某个用户流调表", notes = "流调后台点击下载用户流调表word")
    public void getFlowToneWord(@RequestParam("id") String id, HttpServletResponse response) {
        // An invalid id returns without writing anything, so the client receives an empty response
        // with the default status.
        if (StrUtil.hasBlank(id) || !StringUtils.isNumeric(id)) {
            return;
        }
        String path = this.flowModulationService.flowModulationCreateWord(Convert.toLong(id));
        // The service reports an unknown id by returning this fixed message instead of a path; the
        // comparison is literal, so the text must match the service's exactly.
        if ("用户ID不存在".equals(path)) {
            return;
        }

        File file = new File(path);
        log.info("文件目录以及文件名：" + path);

        // try-with-resources closes the output stream once writing ends, and the finally block
        // runs after that close.
        try (ServletOutputStream outputStream = response.getOutputStream()) {
            response.setContentType("application/force-download");
            // The UTF-8 bytes of the name are re-read as ISO-8859-1 so that the header carries the
            // raw UTF-8 bytes unchanged, keeping Chinese file names intact for clients that decode
            // the header as UTF-8.
            response.setHeader("Content-Disposition", "attachment; filename=" + new String(file.getName().getBytes("utf-8"), "ISO-8859-1"));
            // The whole file is read into memory before it is written to the response.
            outputStream.write(FileUtil.readBytes(file.getPath()));
            outputStream.flush();
            log.info("下载成功");
        } catch (IOException e) {
            log.error("下载失败", e);
        } finally {
            // The generated file is deleted whether or not the write succeeded, so a retried
            // download needs the service to build the file again.
            FileUtil.del(path);
        }
    }
}
