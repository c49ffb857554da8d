/*
 * Same fields as IntegralDetailParams, siteId and userId, under a separate type.
 */
package com.solmelio.gansu.dao.model.params.user;

public class PersonalIntegralParams extends IntegralDetailParams {

    public PersonalIntegralParams(String userId) {
        super(userId);
    }
}
