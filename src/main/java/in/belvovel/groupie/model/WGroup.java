/*
 * One group record from the server; WGroupViewHolder shows title, category_id, tag_id and
 * thumbnail and passes the record on join and share.
 */
package in.belvovel.groupie.model;

public class WGroup {
    public String id;
    public String category_id;
    public String tag_id;
    public String type;
    public String title;
    public String description;
    public String info;
    public Integer members_count;
    public String thumbnail;
    public String link;
    public String share_text;
}
