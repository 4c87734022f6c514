package com.tormeria.appointment.vo.escortcert;

import com.tormeria.framework.page.PageResult;
import lombok.Data;

/**
 * <p>
 * 陪护证申请单分页查询结果
 * </p>
 *
 */


@Data
public class ApplyOrderPageResult extends PageResult {

    /**
     * 申请单总数
     */
    private Integer totalCount;

    /**
     * 生效数量
     */
    private Integer effectCount;

    /**
     * 待审核数量
     */
    private Integer toAuditCount;




}
