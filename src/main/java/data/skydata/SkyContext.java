package data.skydata;

/** Who asks: the token of the account the fund requests act on. */
public class SkyContext {
    public AuthToken Token;
}
