/*
 * Adds nothing to BaseRespBean; a register reply carries only the inherited fields.
 */
package com.torlevo.five.model.resp;

public class RespRegister extends BaseRespBean {
}
