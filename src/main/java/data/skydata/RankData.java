package data.skydata;

/** A rank: Order of Total, with its score and description. */
public class RankData {
    public double Score;
    public int Order;
    public int Total;
    public String Descr;
}
