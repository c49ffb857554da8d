/*
 * Same id/name option list as BoardDomainResponse, under a separate type.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

public class BoardTypeResponse extends BoardDomainResponse {
}
