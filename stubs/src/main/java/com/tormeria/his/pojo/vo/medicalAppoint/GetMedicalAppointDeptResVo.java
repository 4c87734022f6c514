// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.medicalAppoint;

import com.tormeria.his.pojo.vo.medicalAppoint.items.GetMedicalAppointDeptItem;
import java.util.List;
import lombok.Data;

@Data
public class GetMedicalAppointDeptResVo {
    private List<GetMedicalAppointDeptItem> items;
}
