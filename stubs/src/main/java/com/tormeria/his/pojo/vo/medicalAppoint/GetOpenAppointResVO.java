// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.medicalAppoint;

import com.tormeria.his.pojo.vo.medicalAppoint.items.GetOpenAppointItem;
import java.util.List;
import lombok.Data;

@Data
public class GetOpenAppointResVO {
    private List<GetOpenAppointItem> items;
}
