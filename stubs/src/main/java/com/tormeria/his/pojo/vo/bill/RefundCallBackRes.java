// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.bill;

import lombok.Data;

@Data
public class RefundCallBackRes {
    private String state;
}
