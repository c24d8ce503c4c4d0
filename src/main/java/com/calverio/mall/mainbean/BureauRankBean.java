/*
 * One ranking entry combining group identity, member identity, scores and a position. Scores are
 * kept as strings and the position as an int.
 */
package com.calverio.mall.mainbean;

import java.io.Serializable;

public class BureauRankBean implements Serializable{
    public String groupName;
    public String branchLevel;//顺字辈
    public String groupIcon;
    public String customerAuth;
    public String customerScore;
    public String groupId;
    public String customerHead;
    public int rank;
    public String groupScore;
    public String customerId;
    public String customerNick;
    public boolean isEnterprise;//是企业

}
