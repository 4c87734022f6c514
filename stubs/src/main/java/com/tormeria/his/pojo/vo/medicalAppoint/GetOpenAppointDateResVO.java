// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.medicalAppoint;

import com.tormeria.his.pojo.vo.medicalAppoint.items.GetOpenAppointDateItem;
import java.util.List;
import lombok.Data;

@Data
public class GetOpenAppointDateResVO {
    private List<GetOpenAppointDateItem> items;
}
