// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.wait.items;

import lombok.Data;

@Data
public class GetWaitingQueueResItems {
    private String admId;
    private String waitingNum;
    private String waitingStatus;
}
