// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.medicalAppoint.items;

import lombok.Data;

@Data
public class GetOpenAppointItem {
    private String jcyyDictPid;
    private String itemCode;
    private String itemName;
    private String meaning;
    private String note;
    private String money;
    private String deptCode;
    private String deptName;
}
