/*
 * Option list of id/name pairs, shaped exactly like BoardDomainResponse.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

public class BoradDeptResponse extends BoardDomainResponse {
}
