// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.appoint;

import lombok.Data;

@Data
public class PayRegistrationReq {
    private String appointId;
    private String payChannel;
    private String flowNo;
    private String cardNo;
    private String regFee;
    private PayRegistrationMsg respMsg;
}
