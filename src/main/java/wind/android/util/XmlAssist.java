/*
 * Parses XML strings with an XmlPullParser into lists of topic or news models, or into a single
 * body string, and cleans the extracted text for display. Each list parser walks the events once,
 * adds a new model at every doc start tag, keeps an int code for the last child tag opened, and
 * writes the next non-whitespace text into the model whose index equals the number of doc end tags
 * seen so far. Body text passes through formatContent, which decodes HTML entities through the
 * static strMap table and turns br and p markup into newlines, so buildMap must run before it.
 * bulltinContentXmlParse and ContentXmlParse call buildMap themselves. ToDBC and stringFilter are
 * separate helpers that normalise full-width characters and the spacing around punctuation.
 */
package wind.android.util;

import business.report.AttachInfo;

import database.DBBase;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import wind.android.model.NewsTitleModel;
import wind.android.model.NewsTopicModel;

/**
 * Every method is static, and the only shared state is the lazily built strMap.
 */
public class XmlAssist {

    /**
     * 只有主题信息的xml解析
     * 
     */
    public static List<NewsTopicModel> TopicXmlParse(String xmlString) throws XmlPullParserException, IOException {
        // Keeps only the doc records that received v2003 text and flags the first one kept through
        // h. Text is routed to fields a through g by the last recognised tag, so
        // <doc><code>X</code><v2003>Y</v2003></doc> yields a model with a = X and f = Y.
        int i = 0;
        int doc_FLG = 0;
        // getReportType starts at 0 and, unlike in the other parsers, is not reset on an
        // unrecognised start tag, so text inside such a tag is written to the field of the most
        // recently recognised tag.
        int getReportType = 0;
        // getReportType用于判断改变，象征tag类型的代号
        // 0代表"code"
        // 1代表"codename"
        // 2代表"parentcode"
        // 3代表"level"
        // 4代表"isleaf"
        // 5代表"v2003"
        // 6代表"v2013"
        // doc_FLG为已结束的doc标签数，即当前记录的下标

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);

        XmlPullParser xpp = factory.newPullParser();
        // The whole document is read from memory, and a null xmlString throws NullPointerException
        // from StringReader here instead of returning null.
        xpp.setInput(new StringReader(xmlString));
        int eventType = xpp.getEventType();
        List<NewsTopicModel> list = new ArrayList<NewsTopicModel>();

        // 如果文档没有结束，则继续
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                // 遇到doc开始标签，新建一条记录
                if (xpp.getName().equals("doc")) {
                    // The model is appended at its start tag, so the list index equals the count
                    // of doc elements already closed; text seen before the first doc start has no
                    // slot, and list.get then throws IndexOutOfBoundsException.
                    NewsTopicModel newsTopic = new NewsTopicModel();
                    list.add(newsTopic);
                    i = 0;
                }
                if (xpp.getName().equals("code")) {
                    getReportType = 0;
                }
                else if (xpp.getName().equals("codename")) {
                    getReportType = 1;
                }
                else if (xpp.getName().equals("parentcode")) {
                    getReportType = 2;
                }
                else if (xpp.getName().equals("level")) {
                    getReportType = 3;
                }
                else if (xpp.getName().equals("isleaf")) {
                    getReportType = 4;
                }
                else if (xpp.getName().equals("v2003")) {
                    getReportType = 5;
                }
                else if (xpp.getName().equals("v2013")) {
                    getReportType = 6;
                }

            }
            else if (eventType == XmlPullParser.END_TAG) {
                // Incrementing only at the closing tag keeps every text event of an open record
                // pointed at the slot added by its start tag.
                if (xpp.getName().equals("doc"))
                    doc_FLG = doc_FLG + 1;
            }
            else if (eventType == XmlPullParser.TEXT && !xpp.isWhitespace()) {

                switch (getReportType) {
                case 0:
                    list.get(doc_FLG).a = xpp.getText();
                    break;
                case 1:
                    list.get(doc_FLG).b = xpp.getText();
                    break;
                case 2:
                    list.get(doc_FLG).c = xpp.getText();
                    break;
                case 3:
                    list.get(doc_FLG).d = xpp.getText();
                    break;
                case 4:
                    list.get(doc_FLG).e = xpp.getText();
                    break;
                case 5:
                    list.get(doc_FLG).f = xpp.getText();
                    break;
                case 6:
                    list.get(doc_FLG).g = xpp.getText();
                    break;
                default:
                    break;
                }
                i++;
            }
            eventType = xpp.next(); // 不断的将每一个节点解析完毕，直到文档结尾!
        }

        // Records whose f stayed null, meaning those without a non-blank v2003 value, are dropped,
        // and the remaining records keep their order.
        List<NewsTopicModel> newList = new ArrayList<NewsTopicModel>();

        for (int m = 0; m < list.size(); m++) {
            if (list.get(m).f != null) {
                newList.add(list.get(m));
            }
        }
        // The guard is needed because an input with no qualifying record returns an empty list,
        // and get(0) would throw.
        if (!newList.isEmpty()) {
            newList.get(0).h = true;// 初始化第一行选中
        }
        return newList;
    }

    /**
     * 解析正文xml
     * 
     */
    public static List<NewsTitleModel> bulltinContentXmlParse(String xmlString) throws XmlPullParserException, IOException {
        // Only this parser checks for null input, and it returns null rather than an empty list,
        // so callers must handle both results.
        if (xmlString == null) {
            return null;
        }
        // formatContent looks entities up in strMap, which stays null until buildMap runs, so
        // calling it first avoids a NullPointerException at the first content text.
        buildMap();
        int j = 0;
        int doc_FLG = 0;
        int isAtt = 0;
        // attch holds the attachment built from the latest att start tag until its text supplies
        // the id and it is added to the current record.
        AttachInfo attch = null;
        // isAtt用于判断改变，象征tag的代号
        // 0代表"content"
        // 1代表"att"
        // doc_FLG为已结束的doc标签数，即当前记录的下标

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);

        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(xmlString));
        int eventType = xpp.getEventType();
        List<NewsTitleModel> list = new ArrayList<NewsTitleModel>();

        ArrayList<String> newsIdList = DBBase.getInstance().selectAll("_isReadNews");
        int newsListSize = 0;
        if (newsIdList != null && newsIdList.size() > 0) {
            newsListSize = newsIdList.size();
        }

        // 如果文档没有结束，则继续
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                // isAtt drops to -1 on every start tag and is raised only by content or att, so
                // only text that follows one of those two start tags, up to the next start tag, is
                // used, and text after doc or any other tag is ignored.
                isAtt = -1;
                // 遇到doc开始标签，新建一条记录
                if (xpp.getName().equals("doc")) {
                    NewsTitleModel news = new NewsTitleModel();
                    list.add(news);
                    j = 0;
                }
                if (xpp.getName().equals("content")) {
                    isAtt = 0;
                }
                else if (xpp.getName().equals("att")) {
                    isAtt = 1;
                    // The display name, size text, name and URL are read now because attributes
                    // are available only while the parser sits on the start tag; getAttributeValue
                    // returns null for a missing attribute, and the URL comes from
                    // NewsTitleModel.getAttechmentUrl applied to the path attribute.
                    attch = new AttachInfo();
                    attch.setDisplayName(xpp.getAttributeValue(null, "cname"));
                    attch.setAttachShowSize(xpp.getAttributeValue(null, "size"));
                    attch.setAttachName(xpp.getAttributeValue(null, "name"));
                    attch.setAttachUrl(NewsTitleModel.getAttechmentUrl(xpp.getAttributeValue(null, "path")));
                }

            }
            else if (eventType == XmlPullParser.END_TAG) {
                if (xpp.getName().equals("doc"))
                    doc_FLG = doc_FLG + 1;
            }
            else if (eventType == XmlPullParser.TEXT && !xpp.isWhitespace()) {

                switch (isAtt) {
                case 0:
                    // Content text goes through formatContent, which decodes entities and converts
                    // markup to newlines, before it reaches setContent.
                    list.get(doc_FLG).setContent(formatContent(xpp.getText()));
                    break;
                case 1:
                    if (attch != null) {
                        // The att element's text must be a decimal integer, since otherwise
                        // Integer.parseInt throws NumberFormatException, which is not caught here.
                        // The attachment is added to the record only after its id is set.
                        attch.setAttachId(Integer.parseInt(xpp.getText().toString()));
                        list.get(doc_FLG).addAttechment(attch);
                    }
                    break;
                default:
                    break;
                }
                j++;
            }
            eventType = xpp.next(); // 不断的将每一个节点解析完毕，直到文档结尾!
        }

        // Records are returned even when they received no content or attachment.
        return list;
    }

    /**
     * xml解析，新闻摘要
     * 
     */
    public static List<NewsTitleModel> TitleXmlParse(String xmlString) throws XmlPullParserException, IOException {
        int j = 0;
        int doc_FLG = 0;
        int getReportType = 0;
        // getReportType用于判断改变，象征tag的代号
        // 0代表"id"newsId
        // 1代表"snap"newsBrief
        // 2代表"url"newsUrl
        // 3代表"title"newsTitle
        // 4代表"sitename"newssite
        // 5代表"date"newsTime
        // 6代表channel
        // 7代表repeatcount
        // -1代表空
        // doc_FLG为已结束的doc标签数，即当前记录的下标

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);

        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(xmlString));
        int eventType = xpp.getEventType();
        List<NewsTitleModel> list = new ArrayList<NewsTitleModel>();

        ArrayList<String> newsIdList = null;
        int newsListSize = 0;
        if (newsIdList != null && newsIdList.size() > 0) {
            newsListSize = newsIdList.size();
        }

        // 如果文档没有结束，则继续
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                // Resetting to -1 on every start tag means text after an unlisted tag, including
                // doc itself, falls to the default branch and is dropped.
                getReportType = -1;
                // 遇到doc开始标签，新建一条记录
                if (xpp.getName().equals("doc")) {
                    NewsTitleModel news = new NewsTitleModel();
                    list.add(news);
                    j = 0;
                }
                if (xpp.getName().equals("id")) {
                    getReportType = 0;
                }
                else if (xpp.getName().equals("snap")) {
                    getReportType = 1;
                }
                else if (xpp.getName().equals("url")) {
                    getReportType = 2;
                }
                else if (xpp.getName().equals("title")) {
                    getReportType = 3;
                }
                else if (xpp.getName().equals("sitename")) {
                    getReportType = 4;
                }
                else if (xpp.getName().equals("date")) {
                    getReportType = 5;
                }
                else if (xpp.getName().equals("channel")) {
                    getReportType = 6;
                }
                else if (xpp.getName().equals("repeatcount")) {
                    getReportType = 7;
                }
                else if (xpp.getName().equals("keyword")) {
                    // keyword gets its own code 8, which no case handles, so its text is skipped
                    // instead of overwriting the previously opened field.
                    getReportType = 8;
                }
            }
            else if (eventType == XmlPullParser.END_TAG) {
                if (xpp.getName().equals("doc"))
                    doc_FLG = doc_FLG + 1;
            }
            else if (eventType == XmlPullParser.TEXT && !xpp.isWhitespace()) {

                switch (getReportType) {
                case 0:
                    list.get(doc_FLG).newsId = xpp.getText();
                    if (newsListSize != 0) {
                        for (int k = 0; k < newsListSize; k++) {
                            if (newsIdList.get(k).toString().equals(xpp.getText())) {
                                list.get(doc_FLG).isReaded = true;
                                newsIdList.remove(k);
                                newsListSize = newsListSize - 1;
                            }
                        }
                    }
                    break;
                case 1:
                    list.get(doc_FLG).snap = xpp.getText();
                    break;
                case 2:
                    list.get(doc_FLG).url = xpp.getText();
                    break;
                case 3:
                    list.get(doc_FLG).title = xpp.getText();
                    break;
                case 4:
                    list.get(doc_FLG).sitename = xpp.getText();
                    break;
                case 5:
                    String date = xpp.getText();
                    // String.replace is literal and replaces every occurrence, so a value shaped
                    // like yyyy-MM-ddThh:mm:ssZ becomes yyyy-MM-dd hh:mm:ss with a trailing space.
                    date = date.replace("T", " ");
                    date = date.replace("Z", " ");
                    list.get(doc_FLG).newsTime = date;
                    break;
                case 6:
                    list.get(doc_FLG).channel = xpp.getText();
                    break;
                case 7:
                    list.get(doc_FLG).repeatcount = xpp.getText();
                    break;
                default:
                    break;
                }

                j++;
            }
            eventType = xpp.next(); // 不断的将每一个节点解析完毕，直到文档结尾!
        }

        // An input without doc elements yields an empty list.
        return list;
    }

    /**
     * 解析正文。<str contents="这里是内容" section="..."/>
     * 
     */
    public static String ContentXmlParse(String xmlString) throws XmlPullParserException, IOException {

        // buildMap runs first because formatContent decodes entities through strMap at the end.
        buildMap();
        // content stays empty unless a str start tag is seen, so a document without one returns
        // just a newline.
        String content = "";
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);

        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(xmlString));
        int eventType = xpp.getEventType();

        // 如果文档没有结束，则继续
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                if (xpp.getName().equals("str")) {
                    // A str tag without a contents attribute produces a fixed notice text instead
                    // of body content.
                    if (xpp.getAttributeValue(null, "contents") == null) {
                        content = "注：您没有浏览此新闻的权限。如需浏览新闻，请联系您的客户经理，谢谢。";
                    }
                    else {
                        xpp.getAttributeValue(null, "contents");
                        // The body is cut from the raw xmlString instead of being taken from the
                        // parsed attribute, so escaped text such as &lt;br&gt; stays undecoded
                        // until formatContent turns it into <br> and then into a newline.
                        StringBuilder xmlbuilder = new StringBuilder(xmlString);
                        // The offset 10 covers the 9 characters of contents= plus the opening
                        // quote, so for <str contents="  abc" section="s"/> the builder becomes
                        // abc" section="s"/>. The search uses the first occurrence in the whole
                        // string.
                        xmlbuilder.delete(0, xmlbuilder.indexOf("contents=") + 10);
                        // Cutting at the first quote-space-section= sequence leaves "  abc". That
                        // exact sequence must follow the body, since indexOf returning -1 makes
                        // delete throw StringIndexOutOfBoundsException.
                        xmlbuilder.delete(xmlbuilder.indexOf("\" section=\""), xmlbuilder.length());
                        if (xmlbuilder != null && xmlbuilder.length() > 0) {
                            int cc = 0;
                            // The loop counts leading newlines, spaces, ideographic spaces and
                            // tabs up to the first other character, and one delete then removes
                            // them, so "  abc" becomes "abc".
                            for (int i = 0; i < xmlbuilder.length(); i++) {
                                if (xmlbuilder.charAt(i) == '\n' || xmlbuilder.charAt(i) == ' ' || xmlbuilder.charAt(i) == '\u3000'
                                        || xmlbuilder.charAt(i) == '\t') {
                                    cc++;
                                }
                                else {
                                    break;
                                }
                            }
                            xmlbuilder.delete(0, cc);
                        }

                        content = xmlbuilder.toString();

                        content = formatContent(content);
                    }
                }
            }
            eventType = xpp.next(); // 不断的将每一个节点解析完毕，直到文档结尾!
        }

        // A newline is appended in every case, including to the notice text and to an empty
        // result.
        return content + "\n";
    }

	/*
     * 全角转半角，并处理标点符号
	 */
    public static String ToDBC(String input) {
        // Converts full-width ASCII forms to half-width and rebuilds the spacing around digits,
        // Latin letters and punctuation in one pass. For "ab12" it returns "ab 12": a and b are
        // copied, 1 follows a non-digit and gets a leading space, and 2 follows a digit and is
        // copied as is.
        StringBuilder str = new StringBuilder();
        // The array is changed in place so that later look-backs at c[i - 1] see the converted
        // half-width character.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is U+3000, the ideographic space, which is copied unchanged and skips every
            // spacing rule.
            if (c[i] == 12288) {
                str.append("\u3000");
                continue;
            }
            if (c[i] == '\u3000') {
                c[i] = (char) 32;
            }
            else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
            // A leading space is added only when the previous character is of another kind and is
            // not a period, so a digit right after a period gains no space.
            if (isNumeric(c[i]) && i > 0 && !isNumeric(c[i - 1]) && c[i - 1] != '.') {
                str.append(" " + c[i]);
                continue;
            }
            else if (strIsEnglish(c[i]) && i > 0 && !strIsEnglish(c[i - 1]) && c[i - 1] != '.') {
                str.append(" " + c[i]);
                continue;
            }
            else if (c[i] == '（' || c[i] == '(') {
                str.append(" (");
            }
            else if (c[i] == '）' || c[i] == ')') {
                str.append(") ");
            }
            else if (c[i] == '【' || c[i] == '[') {
                str.append(" [");
            }
            else if (c[i] == '】' || c[i] == ']') {
                str.append("] ");
            }
            else if (c[i] == '？' || c[i] == '?') {
                str.append(" ?");
            }
            else if (c[i] == '！' || c[i] == '!') {
                str.append(" !");
            }
            else if (c[i] == '，' || c[i] == ',') {
                str.append(", ");
            }
            else if (c[i] == '。') {
                str.append(" 。");
            }
            else if (c[i] == '、') {
                str.append(" 、 ");
            }
            else if (c[i] == '；' || c[i] == ';') {
                str.append(" ; ");
            }
            else {
                // A space is added after a digit or Latin letter when the current character is of
                // another kind. The i > 1 bound means no such space is added at the first two
                // positions, and Character.isDigit, unlike isNumeric, also accepts non-ASCII
                // digits.
                if (i > 1 && Character.isDigit(c[i - 1]) && !Character.isDigit(c[i])) {
                    str.append(" ");
                }
                if (i > 1 && strIsEnglish(c[i - 1]) && !strIsEnglish(c[i])) {
                    str.append(" ");
                }
                str.append(c[i]);
            }
        }
        return str.toString();
    }

    /**
     * Only ASCII '0' to '9' (48 to 57) count, so full-width digits qualify only after ToDBC has
     * converted them.
     */
    private static boolean isNumeric(char str) {
        if (str >= 48 && str <= 57) {
            return true;
        }
        return false;
    }

	/*
	 * 字符串过滤操作
	 */
    public static String stringFilter(String str) {
        if (str.indexOf("资讯汇总") >= 0) {
            int t = 0;
            t++;
        }
        // replaceAll treats each first argument as a regular expression, and none of these
        // characters is special there, so each call is a literal swap. Some full-width marks gain
        // spacing, several become ASCII, and curly double quotes become straight ones, so "【A】"
        // becomes " [A] ".
        String returnStr = str.replaceAll("【", " [").replaceAll("】", "] ").replaceAll("！", "!").replaceAll("：", "： ")
                .replaceAll("。", ".").replaceAll("，", "， ").replaceAll("）", ")").replaceAll("？", "?").replaceAll("%", "%")
                .replaceAll("（", " (").replaceAll("、", ",").replaceAll("“", "\"").replaceAll("”", "\"");

        // The corner brackets are deleted outright, and trim then removes the edge spaces the
        // bracket replacements can add, so "【A】" ends as "[A]".
        String regEx = "[『』]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(returnStr);
        return m.replaceAll("").trim();
    }

    /**
     * 判断字符是否位英文
     * 
     * @param ch
     *            char
     * @return boolean true：是英文 false：不是英文
     */
    public static boolean strIsEnglish(char ch) {
        // Only ASCII A-Z (65 to 90) and a-z (97 to 122) count, so letters outside ASCII return
        // false.
        return (ch >= 65 && ch <= 90) || (ch >= 97 && ch <= 122);
    }

    /**
     * 将HTML实体替换为对应字符，并整理换行和空白
     */
    public static String formatContent(String strWithAnd) {
        // Decodes named entities in one left-to-right scan. singleSB is non-null while a candidate
        // that began at & is being collected, and the candidate is either resolved through strMap
        // at ';' or copied unchanged when another character ends it. Markup and whitespace are
        // rewritten afterwards, and strMap must already be built.
        int i, length;
        StringBuffer strValue;
        StringBuffer singleSB = null;
        length = strWithAnd.length();
        strValue = new StringBuffer();
        for (i = 0; i < length; i++) {
            if (singleSB != null) {
                // Entity names may contain only ASCII letters and digits. Numeric references such
                // as "&#123;" stop at '#' and are copied unchanged.
                if (strIsEnglish(strWithAnd.charAt(i)) || isNumeric(strWithAnd.charAt(i))) {
                    singleSB.append(strWithAnd.charAt(i));
                    continue;
                }
                else if (strWithAnd.charAt(i) == ';') {
                    singleSB.append(strWithAnd.charAt(i));
                    String keyStr = singleSB.toString();
                    String value = strMap.get(keyStr);
                    if (value == null) {
                        strValue.append(singleSB.toString());
                        singleSB = null;
                    }
                    else if (value.equals("&")) {
                        singleSB = new StringBuffer();
                        singleSB.append('&');
                    }
                    else {
                        strValue.append(value);
                        singleSB = null;
                    }
                }
                else {
                    // Any other character ends the candidate, and both the collected text and that
                    // character are copied. This includes a second &, so "& x" stays "& x" and
                    // "&&lt;" is not decoded.
                    strValue.append(singleSB.toString());
                    singleSB = null;
                    strValue.append(strWithAnd.charAt(i));
                    continue;
                }
            }
            else if (strWithAnd.charAt(i) == '&') {
                singleSB = new StringBuffer();
                singleSB.append('&');
            }
            else {
                strValue.append(strWithAnd.charAt(i));
            }
        }
        // A candidate still open at the end of input, such as a trailing "&amp" without ';', is
        // copied unchanged.
        if (singleSB != null) {
            strValue.append(singleSB.toString());
        }
        // Tabs become newlines first, so the later steps treat them as line breaks.
        String value = strValue.toString().replaceAll("\t", "\n");
        // The forms followed by two ideographic spaces run before the bare tag so that the indent
        // is dropped together with the tag. Uppercase BR is handled the same way, but mixed case
        // is not matched.
        value = value.replaceAll("<br>\u3000\u3000", "\n\n");
        value = value.replaceAll("<br>", "\n");
        value = value.replaceAll("<BR>\u3000\u3000", "\n\n");
        value = value.replaceAll("<BR>", "\n");

        // <p> is removed and </p> becomes a blank line.
        value = value.replaceAll("<p>", "");
        value = value.replaceAll("</p>", "\n\n");

        // CRLF blank lines shrink to one newline and four newlines to two. A blank line followed
        // by an ideographic indent then loses the indent, runs of seven spaces are removed, and
        // any remaining run of four newlines is deleted.
        value = value.replaceAll("\r\n\r\n", "\n");
        value = value.replaceAll("\n\n\n\n", "\n\n");
        value = value.replaceAll("\n\n\u3000\u3000", "\n\n");
        value = value.replaceAll("       ", "");
        value = value.replaceAll("\n\n\n\n", "");

        value = value.trim();
        if (value.startsWith("\u3000\u3000")) {
            value = value.substring(2);
        }

        return value;
    }

    /**
     * strMap maps entity names to replacement text for formatContent. It stays null until buildMap
     * runs and is never cleared afterwards.
     */
    private static Map<String, String> strMap = null;

    /**
     * Fills strMap on the first call only, and later calls return at once, so callers can invoke
     * it before every parse. Keys carry the leading & and trailing ; exactly as formatContent
     * collects them, and they are case-sensitive, so &Auml; and &auml; are separate entries.
     */
    public static void buildMap() {
        if (strMap == null) {
            strMap = new HashMap<String, String>();
            // ensp, emsp and nbsp map to an empty string, so these entities are removed rather
            // than turned into spaces, and "a&nbsp;b" becomes "ab".
            strMap.put("&ensp;", "");
            strMap.put("&emsp;", "");
            strMap.put("&nbsp;", "");
            strMap.put("&lt;", "<");
            strMap.put("&gt;", ">");
            // The "&" value is not output by formatContent but starts collecting a new entity,
            // which lets double-escaped text decode.
            strMap.put("&amp;", "&");
            strMap.put("&quot;", "\"");
            strMap.put("&copy;", "\u00a9");
            strMap.put("&reg;", "\u00ae");
            strMap.put("&times;", "\u00d7");
            strMap.put("&divide;", "\u00f7");
            strMap.put("&yen;", "\u00a5");
            strMap.put("&ordf;", "\u00aa");
            strMap.put("&macr;", "\u00af");
            strMap.put("&acute;", "\u00b4");
            strMap.put("&sup1;", "\u00b9");
            strMap.put("&frac34;", "\u00be");
            strMap.put("&Atilde;", "\u00c3");
            strMap.put("&Egrave;", "\u00c8");
            strMap.put("&Iacute;", "\u00cd");
            strMap.put("&Ograve;", "\u00d2");
            strMap.put("&Uuml;", "\u00dc");
            strMap.put("&aacute;", "\u00e1");
            strMap.put("&aelig;", "\u00e6");
            strMap.put("&euml;", "\u00eb");
            strMap.put("&eth;", "\u00f0");
            strMap.put("&otilde;", "\u00f5");
            strMap.put("&uacute;", "\u00fa");
            strMap.put("&yuml;", "\u00ff");
            strMap.put("&iexcl;", "\u00a1");
            strMap.put("&brvbar;", "\u00a6");
            strMap.put("&laquo;", "\u00ab");
            strMap.put("&deg;", "\u00b0");
            strMap.put("&micro;", "\u00b5");
            strMap.put("&ordm;", "\u00ba");
            strMap.put("&iquest;", "\u00bf");
            strMap.put("&Auml;", "\u00c4");
            strMap.put("&Eacute;", "\u00c9");
            strMap.put("&Icirc;", "\u00ce");
            strMap.put("&Oacute;", "\u00d3");
            strMap.put("&Oslash;", "\u00d8");
            strMap.put("&Yacute;", "\u00dd");
            strMap.put("&acirc;", "\u00e2");
            strMap.put("&ccedil;", "\u00e7");
            strMap.put("&igrave;", "\u00ec");
            strMap.put("&ntilde;", "\u00f1");
            strMap.put("&ouml;", "\u00f6");
            strMap.put("&ucirc;", "\u00fb");
            strMap.put("&cent;", "\u00a2");
            strMap.put("&sect;", "\u00a7");
            strMap.put("&not;", "\u00ac");
            strMap.put("&plusmn;", "\u00b1");
            strMap.put("&para;", "\u00b6");
            strMap.put("&raquo;", "\u00bb");
            strMap.put("&Agrave;", "\u00c0");
            strMap.put("&Aring;", "\u00c5");
            strMap.put("&Ecirc;", "\u00ca");
            strMap.put("&Iuml;", "\u00cf");
            strMap.put("&Ocirc;", "\u00d4");
            strMap.put("&Ugrave;", "\u00d9");
            strMap.put("&THORN;", "\u00de");
            strMap.put("&atilde;", "\u00e3");
            strMap.put("&egrave;", "\u00e8");
            strMap.put("&iacute;", "\u00ed");
            strMap.put("&ograve;", "\u00f2");
            strMap.put("&uuml;", "\u00fc");
            strMap.put("&pound;", "\u00a3");
            strMap.put("&uml;", "\u00a8");
            strMap.put("&shy;", "\u00ad");
            strMap.put("&sup2;", "\u00b2");
            strMap.put("&middot;", "\u00b7");
            strMap.put("&frac14;", "\u00bc");
            strMap.put("&Aacute;", "\u00c1");
            strMap.put("&AElig;", "\u00c6");
            strMap.put("&Euml;", "\u00cb");
            strMap.put("&ETH;", "\u00d0");
            strMap.put("&Otilde;", "\u00d5");
            strMap.put("&Uacute;", "\u00da");
            strMap.put("&szlig;", "\u00df");
            strMap.put("&auml;", "\u00e4");
            strMap.put("&eacute;", "\u00e9");
            strMap.put("&icirc;", "\u00ee");
            strMap.put("&oacute;", "\u00f3");
            strMap.put("&oslash;", "\u00f8");
            strMap.put("&yacute;", "\u00fd");
            strMap.put("&curren;", "\u00a4");
            strMap.put("&sup3;", "\u00b3");
            strMap.put("&cedil;", "\u00b8");
            strMap.put("&frac12;", "\u00bd");
            strMap.put("&Acirc;", "\u00c2");
            strMap.put("&Ccedil;", "\u00c7");
            strMap.put("&Igrave;", "\u00cc");
            strMap.put("&Ntilde;", "\u00d1");
            strMap.put("&Ouml;", "\u00d6");
            strMap.put("&Ucirc;", "\u00db");
            strMap.put("&agrave;", "\u00e0");
            strMap.put("&aring;", "\u00e5");
            strMap.put("&ecirc;", "\u00ea");
            strMap.put("&iuml;", "\u00ef");
            strMap.put("&ocirc;", "\u00f4");
            strMap.put("&ugrave;", "\u00f9");
            strMap.put("&thorn;", "\u00fe");
            strMap.put("&fnof;", "\u0192");
            strMap.put("&Epsilon;", "\u0395");
            strMap.put("&Kappa;", "\u039a");
            strMap.put("&Omicron;", "\u039f");
            strMap.put("&Upsilon;", "\u03a5");
            strMap.put("&alpha;", "\u03b1");
            strMap.put("&zeta;", "\u03b6");
            strMap.put("&lambda;", "\u03bb");
            strMap.put("&pi;", "\u03c0");
            strMap.put("&upsilon;", "\u03c5");
            // This entry and several others map to a literal question mark, so those entities
            // appear as '?' in the output.
            strMap.put("&thetasym;", "?");
            strMap.put("&prime;", "\u2032");
            strMap.put("&image;", "\u2111");
            strMap.put("&uarr;", "\u2191");
            strMap.put("&lArr;", "\u21d0");
            strMap.put("&forall;", "\u2200");
            strMap.put("&isin;", "\u2208");
            strMap.put("&minus;", "\u2212");
            strMap.put("&ang;", "\u2220");
            strMap.put("&int;", "\u222b");
            strMap.put("&ne;", "\u2260");
            strMap.put("&sup;", "\u2283");
            strMap.put("&otimes;", "\u2297");
            strMap.put("&lfloor;", "?");
            strMap.put("&spades;", "\u2660");
            strMap.put("&Alpha;", "\u0391");
            strMap.put("&Zeta;", "\u0396");
            strMap.put("&Lambda;", "\u039b");
            strMap.put("&Pi;", "\u03a0");
            strMap.put("&Phi;", "\u03a6");
            strMap.put("&beta;", "\u03b2");
            strMap.put("&eta;", "\u03b7");
            strMap.put("&mu;", "\u03bc");
            strMap.put("&rho;", "\u03c1");
            strMap.put("&phi;", "\u03c6");
            strMap.put("&upsih;", "?");
            strMap.put("&Prime;", "\u2033");
            strMap.put("&real;", "\u211c");
            strMap.put("&rarr;", "\u2192");
            strMap.put("&uArr;", "\u21d1");
            strMap.put("&part;", "\u2202");
            strMap.put("&notin;", "\u2209");
            strMap.put("&lowast;", "\u2217");
            strMap.put("&and;", "\u2227");
            strMap.put("&there4;", "\u2234");
            strMap.put("&equiv;", "\u2261");
            strMap.put("&nsub;", "\u2284");
            strMap.put("&perp;", "\u22a5");
            strMap.put("&rfloor;", "?");
            strMap.put("&clubs;", "\u2663");
            strMap.put("&Beta;", "\u0392");
            strMap.put("&Eta;", "\u0397");
            strMap.put("&Mu;", "\u039c");
            strMap.put("&Rho;", "\u03a1");
            strMap.put("&Chi;", "\u03a7");
            strMap.put("&gamma;", "\u03b3");
            strMap.put("&theta;", "\u03b8");
            strMap.put("&nu;", "\u03bd");
            strMap.put("&sigmaf;", "\u03c2");
            strMap.put("&chi;", "\u03c7");
            strMap.put("&piv;", "?");
            strMap.put("&oline;", "\u203e");
            strMap.put("&trade;", "\u2122");
            strMap.put("&darr;", "\u2193");
            strMap.put("&rArr;", "\u21d2");
            strMap.put("&exist;", "\u2203");
            strMap.put("&ni;", "\u220b");
            strMap.put("&radic;", "\u221a");
            strMap.put("&or;", "\u2228");
            strMap.put("&sim;", "\u223c");
            strMap.put("&le;", "\u2264");
            strMap.put("&sube;", "\u2286");
            strMap.put("&sdot;", "\u22c5");
            strMap.put("&lang;", "?");
            strMap.put("&hearts;", "\u2665");
            strMap.put("&Gamma;", "\u0393");
            strMap.put("&Theta;", "\u0398");
            strMap.put("&Nu;", "\u039d");
            strMap.put("&Sigma;", "\u03a3");
            strMap.put("&Psi;", "\u03a8");
            strMap.put("&delta;", "\u03b4");
            strMap.put("&iota;", "\u03b9");
            strMap.put("&xi;", "\u03be");
            strMap.put("&sigma;", "\u03c3");
            strMap.put("&psi;", "\u03c8");
            strMap.put("&bull;", "\u2022");
            strMap.put("&frasl;", "\u2044");
            strMap.put("&alefsym;", "\u2135");
            strMap.put("&harr;", "\u2194");
            strMap.put("&dArr;", "\u21d3");
            strMap.put("&empty;", "\u2205");
            strMap.put("&prod;", "\u220f");
            strMap.put("&prop;", "\u221d");
            strMap.put("&cap;", "\u2229");
            strMap.put("&cong;", "\u2245");
            strMap.put("&ge;", "\u2265");
            strMap.put("&supe;", "\u2287");
            strMap.put("&lceil;", "?");
            strMap.put("&rang;", "?");
            strMap.put("&diams;", "\u2666");
            strMap.put("&Delta;", "\u0394");
            strMap.put("&Iota;", "\u0399");
            strMap.put("&Xi;", "\u039e");
            strMap.put("&Tau;", "\u03a4");
            strMap.put("&Omega;", "\u03a9");
            strMap.put("&epsilon;", "\u03b5");
            strMap.put("&kappa;", "\u03ba");
            strMap.put("&omicron;", "\u03bf");
            strMap.put("&tau;", "\u03c4");
            strMap.put("&omega;", "\u03c9");
            strMap.put("&hellip;", "\u2026");
            strMap.put("&weierp;", "\u2118");
            strMap.put("&larr;", "\u2190");
            strMap.put("&crarr;", "\u21b5");
            strMap.put("&hArr;", "\u21d4");
            strMap.put("&nabla;", "\u2207");
            strMap.put("&sum;", "\u2211");
            strMap.put("&infin;", "\u221e");
            strMap.put("&cup;", "\u222a");
            strMap.put("&asymp;", "\u2248");
            strMap.put("&sub;", "\u2282");
            strMap.put("&oplus;", "\u2295");
            strMap.put("&rceil;", "?");
            strMap.put("&loz;", "\u25ca");
            strMap.put("&oelig;", "\u0153");
            strMap.put("&tilde;", "\u02dc");
            strMap.put("&zwj;", "\u200d");
            strMap.put("&lsquo;", "\u2018");
            strMap.put("&bdquo;", "\u201e");
            strMap.put("&rsaquo;", "\u203a");
            strMap.put("&Scaron;", "\u0160");
            strMap.put("&lrm;", "\u200e");
            strMap.put("&rsquo;", "\u2019");
            strMap.put("&dagger;", "\u2020");
            strMap.put("&euro;", "\u20ac");
            strMap.put("&scaron;", "\u0161");
            strMap.put("&rlm;", "\u200f");
            strMap.put("&sbquo;", "\u201a");
            strMap.put("&Dagger;", "\u2021");
            strMap.put("&Yuml;", "\u0178");
            strMap.put("&thinsp;", "\u2009");
            strMap.put("&ndash;", "\u2013");
            strMap.put("&ldquo;", "\u201c");
            strMap.put("&permil;", "\u2030");
            strMap.put("&OElig;", "\u0152");
            strMap.put("&circ;", "\u02c6");
            strMap.put("&zwnj;", "\u200c");
            strMap.put("&mdash;", "\u2014");
            strMap.put("&rdquo;", "\u201d");
            strMap.put("&lsaquo;", "\u2039");
        }
    }
}
