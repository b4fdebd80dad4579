/*
 * Plain holder for one PROVINCE row, which ProvinceDao reads and writes through these getters and
 * setters.
 */
package cn.zgn.xrq.bean;

/**
 * Entity mapped to table "PROVINCE", in the form greenDAO 2.1 generates.
 * A province.
 */
public class Province {

    /**
     * A Long rather than a long, so it can stay null before insert; ProvinceDao then leaves the
     * key unbound, SQLite picks the row id, and that id is written back here.
     */
    private Long id;
    private Long provincialID;
    private String name;

    public Province() {
    }

    public Province(Long id) {
        this.id = id;
    }

    public Province(Long id, Long provincialID, String name) {
        this.id = id;
        this.provincialID = provincialID;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProvincialID() {
        return provincialID;
    }

    public void setProvincialID(Long provincialID) {
        this.provincialID = provincialID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
