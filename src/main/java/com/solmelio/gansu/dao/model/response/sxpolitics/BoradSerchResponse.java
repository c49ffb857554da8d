/*
 * Search reply with the same GovDetailResponse list as BoradListResponse.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

public class BoradSerchResponse extends BoradListResponse {
}
