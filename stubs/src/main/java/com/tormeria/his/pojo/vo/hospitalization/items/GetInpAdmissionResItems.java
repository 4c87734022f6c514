// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.hospitalization.items;

import lombok.Data;

@Data
public class GetInpAdmissionResItems {
    private String inHospNo;
    private String patientName;
    private String deptCode;
    private String deptName;
    private String bedRoom;
}
