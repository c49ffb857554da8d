/*
 * Rule list with the same item shape as IntegralDetailBaseResponse.
 */
package com.solmelio.gansu.dao.model.response.user;

public class IntegralRuleResponse extends IntegralDetailBaseResponse {
}
