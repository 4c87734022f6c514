/*
 * Sends plain-text UTF-8 mail through Spring's JavaMailSender, using the address configured in
 * spring.mail.username as the sender. A MailBeanEntity supplies the recipient, subject and body.
 * Every failure, from a bad address to a send error, is caught and logged. Callers therefore never
 * see an exception and have no result to check.
 */
package com.tormeria.appointment.util;

import com.tormeria.appointment.model.MailBeanEntity;

import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

/**
 * @description 邮件发送工具类
 */
@Component
public class MailUtil {

    private static final Logger log = LoggerFactory.getLogger(MailUtil.class);

    @Autowired
    private JavaMailSender javaMailSender;

    @Value("${spring.mail.username}")
    private String from;

    /**
     * 发送邮件，失败只记录日志
     */
    public void sendMail(MailBeanEntity mailBean) {
        try {
            MimeMessage mimeMessage = javaMailSender.createMimeMessage();
            // The message is not multipart, and the UTF-8 charset applies to the subject and text.
            MimeMessageHelper helper = new MimeMessageHelper(mimeMessage, "UTF-8");
            helper.setFrom(from);
            helper.setTo(mailBean.getToAccount());
            helper.setSubject(mailBean.getSubject());
            // The one-argument setText sends the body as plain text, not HTML.
            helper.setText(mailBean.getContent());
            javaMailSender.send(mimeMessage);
            log.info("邮件发送成功 subject:{}", mailBean.getSubject());
        } catch (Exception e) {
            log.error("邮件发送失败 subject:{}", mailBean.getSubject(), e);
        }
    }
}
