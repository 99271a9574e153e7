/*
 * One page of groups from the groups request, with next and previous page references.
 */
package in.belvovel.groupie.model;

import java.util.List;

public class WGroups {
    public String next;
    public String previous;
    public List<WGroup> results;
}
