/*
 * Request body that carries the client code used to ask for a token.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class GetTokenReqVO {

    @ApiModelProperty(" 【必填】客户端编码，例：WX_DZ_70008")
    private String clientCode;


}
