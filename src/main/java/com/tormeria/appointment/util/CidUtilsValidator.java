/*
 * Validator behind CidUtils. A value that is empty after trimming is accepted. Any other value
 * must pass Hutool's identity card check.
 */
package com.tormeria.appointment.util;

import cn.hutool.core.util.IdcardUtil;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * @description {@link CidUtils} 校验器：空值交给 @NotBlank，其余按身份证号码规则校验
 */
public class CidUtilsValidator implements ConstraintValidator<CidUtils, String> {

    @Override
    public boolean isValid(String value, ConstraintValidatorContext context) {
        if (value == null || value.trim().isEmpty()) {
            return true;
        }
        // The untrimmed string is checked, so surrounding spaces are passed on to IdcardUtil.
        return IdcardUtil.isValidCard(value);
    }
}
