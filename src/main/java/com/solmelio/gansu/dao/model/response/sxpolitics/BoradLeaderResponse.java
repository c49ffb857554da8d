/*
 * Another id/name option list that inherits BoardDomainResponse unchanged.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

public class BoradLeaderResponse extends BoardDomainResponse {
}
