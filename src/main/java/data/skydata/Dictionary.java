package data.skydata;

/** Arguments of a regular investment plan update. */
public class Dictionary {
    public int deviation;
    public int termlyInvestID;
    public AutomaticInvestStateEnum state;
}
