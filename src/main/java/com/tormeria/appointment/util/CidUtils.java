/*
 * Bean Validation constraint for fields and parameters holding an identity card number.
 * CidUtilsValidator does the check, and runtime retention lets the validation framework find the
 * annotation while validating.
 */
package com.tormeria.appointment.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * @description 身份证号码校验注解
 */
@Documented
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = CidUtilsValidator.class)
public @interface CidUtils {

    String message() default "身份证号码格式不正确";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
