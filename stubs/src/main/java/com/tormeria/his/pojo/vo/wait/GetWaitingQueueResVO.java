// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.wait;

import com.tormeria.his.pojo.vo.wait.items.GetWaitingQueueResItems;
import java.util.List;
import lombok.Data;

@Data
public class GetWaitingQueueResVO {
    private List<GetWaitingQueueResItems> items;
}
