/*
 * Writes a list of annotated beans as an xlsx workbook directly into a servlet response using
 * easypoi. The columns come from pojoClass, and the headers mark the body as a downloadable
 * attachment. Any failure is logged and swallowed, so callers get no signal of success or failure.
 */
package com.tormeria.appointment.util;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.enmus.ExcelType;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description Excel 导出工具类（easypoi）
 */
public class ExcelUtils {

    private static final Logger log = LoggerFactory.getLogger(ExcelUtils.class);

    /**
     * 导出 Excel（xlsx）写入响应
     */
    public static void exportExcel(List<?> list, String title, String sheetName, Class<?> pojoClass, String fileName,
                                   boolean isCreateHeader, HttpServletResponse response) {
        ExportParams exportParams = new ExportParams(title, sheetName, ExcelType.XSSF);
        exportParams.setCreateHeadRows(isCreateHeader);
        // try-with-resources closes the workbook after it has been written or has failed.
        try (Workbook workbook = ExcelExportUtil.exportExcel(exportParams, pojoClass, list)) {
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setHeader("Content-Disposition",
                    "attachment;filename=" + URLEncoder.encode(fileName + ".xlsx", StandardCharsets.UTF_8));
            workbook.write(response.getOutputStream());
        } catch (Exception e) {
            // Headers may already be set when a write fails, and nothing is rethrown to the
            // caller.
            log.error("Excel导出异常:{}", e.getMessage(), e);
        }
    }
}
