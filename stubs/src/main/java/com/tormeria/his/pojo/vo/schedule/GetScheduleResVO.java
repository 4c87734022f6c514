// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.schedule;

import com.tormeria.his.pojo.vo.schedule.items.GetScheduleResItems;
import java.util.List;
import lombok.Data;

@Data
public class GetScheduleResVO {
    private List<GetScheduleResItems> items;
}
