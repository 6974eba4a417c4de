/*
 * Wraps one SkyAuthToken, created together with the context, so a fresh context never holds a null
 * token.
 */
package datamodel.sky.requestMod;

import datamodel.Reflect.SizeModel;

public class SkyAccountContext extends SizeModel {

    public SkyAuthToken a_Token=new SkyAuthToken();

    public SkyAuthToken getA_Token() {
        return a_Token;
    }

    public void setA_Token(SkyAuthToken a_Token) {
        this.a_Token = a_Token;
    }

}
