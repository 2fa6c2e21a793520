/*
 * One configurable home module as BaseBean: its id, name, value, priority, remark and usable flag.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4MainConfigItem extends BaseBean {
    public int id;//模块id
    public String fname;//名称
    public String fval;//值（如果时家专号，则代表家专号的家族编码）
    public int prior;//优先级（1为最高，以此类推，比如types= 0，则存在3个有效的模块，那么优先级分别为1，2，3）
    public String remark;//备注
    /**
     * The usable value is 0, which is also the int default. So an item with no cstat set counts as
     * usable.
     */
    public int cstat;//是否可用（0可用，-1不可用）

    @Override
    public String toString() {
        return "Bean4MainConfigItem{" +
                "id=" + id +
                ", fname='" + fname + '\'' +
                ", fval='" + fval + '\'' +
                ", prior=" + prior +
                ", remark='" + remark + '\'' +
                ", cstat=" + cstat +
                '}';
    }
}
