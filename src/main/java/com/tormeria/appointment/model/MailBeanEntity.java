package com.tormeria.appointment.model;

import lombok.Data;

import java.io.File;

/**
 * @Description : 邮件
 */
@Data
public class MailBeanEntity {
    /**
     * 主题
     */
    private String subject;
    /**
     * 内容
     */
    private String content;
    /**
     * 接收人
     */
    private String[] toAccount;
    /**
     * 邮件附件
     */
    private File attachmentFile;
    /**
     * 邮件附件名
     */
    private String attachmentFileName;
}
