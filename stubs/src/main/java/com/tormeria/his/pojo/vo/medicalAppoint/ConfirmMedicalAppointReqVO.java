// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.medicalAppoint;

import lombok.Data;

@Data
public class ConfirmMedicalAppointReqVO {
    private String cardNo;
    private String queryDay;
    private String timeInterval;
    private String deptCode;
    private String jcyyDictPid;
    private String timeId;
    private String feeItems;
    private String money;
    private String flowNo;
    private String tradDate;
    private String source;
    private String staffCode;
}
