// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.medicalAppoint;

import com.tormeria.his.pojo.vo.medicalAppoint.items.GetOpenAppointTimeItem;
import java.util.List;
import lombok.Data;

@Data
public class GetOpenAppointTimeResVO {
    private List<GetOpenAppointTimeItem> items;
}
