/*
 * Holds the details an appointment confirmation carries: visit date and time range, doctor,
 * department, fees, schedule level, optional time-slot items, and flags for add-on slots and
 * payment. Lombok's @Data generates the accessors, equals, hashCode and toString; the Swagger
 * annotations only document fields, so required=true enforces nothing at runtime.
 */
package com.tormeria.appointment.vo;

import com.tormeria.his.pojo.vo.schedule.items.TimeArrangeItems;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ConfirmAppointmentVo {
    /**
     * Kept as a String, so the yyyy-MM-dd format is not checked here.
     */
    @ApiModelProperty(value = "医生出诊日期yyyy-MM-dd", required = true)
    private String admDate;

    @ApiModelProperty(value = "医生出诊时段 1上午 2下午 3全天 4夜间门诊", required = true)
    private String admTimeRange;

    @ApiModelProperty(value = "医生代码", required = true)
    private String docCode;

    @ApiModelProperty(value = "医生名字", required = true)
    private String docName;

    @ApiModelProperty(value = "科室代码", required = true)
    private String locCode;

    @ApiModelProperty(value = "科室名称", required = true)
    private String locName;

    /**
     * Fees are Strings, not numbers, and nothing here ties totalFee to regFee plus diagFee.
     */
    @ApiModelProperty(value = "挂号费用")
    private String regFee;

    @ApiModelProperty(value = "诊查费用")
    private String diagFee;

    @ApiModelProperty(value = "挂号总费用", required = true)
    private String totalFee;

    @ApiModelProperty(value = "医生职称编码")
    private String regTitleCode;

    @ApiModelProperty(value = "医生职称名称 医师 主治医师 副主任医生 主任医生")
    private String regTitleName;

    @ApiModelProperty(value = "号源级别名称  副教授、教授、一级专家、二级专家", required = true)
    private String scheduleLevelName;

    @ApiModelProperty(value = "是否分时段号源 0 否  1  是", required = true)
    private Integer isTimeArrange;

    @ApiModelProperty(value = "分时段号源明细")
    private List<TimeArrangeItems> timeArrangeItems;

    @ApiModelProperty(value = "医生头像")
    private String doctorHeadPortrait;

    /**
     * Primitive int, so an absent value reads as 0, which matches neither listed type, whereas the
     * Integer isTimeArrange stays null.
     */
    @ApiModelProperty(value = "挂号类型，1 预约挂号  2 当日挂号")
    private int appointmentType;

    @ApiModelProperty(value = "HIS时段ID(只有当isTimeArrange为0时存在)")
    private String timeArrangeId;

    @ApiModelProperty(value = "HIS排班ID")
    private String scheduleHisId;

    @ApiModelProperty(value = "医院名称")
    private String hospitalName;

    @ApiModelProperty(value = "是否加号 0未开启  1开启")
    private String isAppend;

    @ApiModelProperty(value = "是否进行起调支付 0不是  1是")
    private String whetherToPay;
}
