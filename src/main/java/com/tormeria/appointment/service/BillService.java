/*
 * Declares two billing lookups, one taking a list of receipt ids and one taking a date as a
 * string.
 */
package com.tormeria.appointment.service;

import com.tormeria.appointment.exception.BillException;
import com.tormeria.appointment.vo.BillRespVo;
import com.tormeria.appointment.vo.outreach.DailyBillResVO;

import java.util.List;

public interface BillService {
    /**
     * Only this lookup declares BillException; getDailyBill declares no checked exception.
     */
    List<BillRespVo> getBillByReceptId(List<String> receptIdList)throws BillException;

    List<DailyBillResVO> getDailyBill(String date);
}
