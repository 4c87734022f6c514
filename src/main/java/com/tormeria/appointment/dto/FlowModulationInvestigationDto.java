package com.tormeria.appointment.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 流调调查问卷的一道题（以 JSON 数组存于 flow_modulation.fm_fmodn）
 */
@ApiModel(value = "流调问卷题目")
@Data
public class FlowModulationInvestigationDto {
    @ApiModelProperty(value = "问题内容")
    private String content;

    @ApiModelProperty(value = "回答结果 true 为符合")
    private Boolean result;

    /**
     * Only filled while the Word document is written.
     */
    @ApiModelProperty(value = "导出 Word 时的回答文字")
    private String wordResult;
}
