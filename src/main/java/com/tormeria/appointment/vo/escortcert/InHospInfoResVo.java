/*
 * Response body that pairs a message status code with the inpatient admission record it refers to.
 */
package com.tormeria.appointment.vo.escortcert;

import com.tormeria.his.pojo.vo.hospitalization.items.GetInpAdmissionResItems;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(value = "InHospInfoResVo")
@Data
public class InHospInfoResVo {
    /**
     * 文案状态
     * 98 住院患者不存在
     * 99已有陪护证
     * 100正常
     */
    @ApiModelProperty(value = "文案状态：98 住院患者不存在 99已有陪护证 100正常")
    private int msgStatus;
    /**
     * Inpatient admission details, carried in the admission result item type imported from the his
     * package.
     */
    @ApiModelProperty(value = "住院患者信息")
    private GetInpAdmissionResItems inHospinfo;
}
