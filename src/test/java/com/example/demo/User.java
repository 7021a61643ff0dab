/*
 * User entity on table user. It extends BasePage, so a probe also carries its paging, and the
 * fields listed in EnableSetOtherField are filled from the dept table after queries.
 */
package com.example.demo;

import com.norvabex.mybatis.annotation.Column;
import com.norvabex.mybatis.annotation.Default;
import com.norvabex.mybatis.annotation.EnableSetOtherField;
import com.norvabex.mybatis.annotation.FillEnum;
import com.norvabex.mybatis.annotation.Id;
import com.norvabex.mybatis.annotation.Ignore;
import com.norvabex.mybatis.annotation.QueryCondition;
import com.norvabex.mybatis.annotation.SetOtherField;
import com.norvabex.mybatis.annotation.Table;
import com.norvabex.mybatis.converter.impl.LocalDateTimeDVImpl;
import com.norvabex.mybatis.page.BasePage;
import lombok.Getter;
import lombok.Setter;

import java.time.LocalDateTime;
import java.util.List;

@Getter
@Setter
@Table("user")
@EnableSetOtherField({"deptName", "childDeptNames", "rootDeptName"})
public class User extends BasePage {

    @Id
    private Long id;

    private String name;

    private UserStatus status;

    // Filled on insert by LocalDateTimeDVImpl, which is why inserted rows have a createTime.
    @Default(fill = FillEnum.INSERT, defaultValue = LocalDateTimeDVImpl.class)
    private LocalDateTime createTime;

    @Column("`desc`")
    private String desc;

    // Update template for adding; CrudTest turns a stored 10 and a sent 5 into 15.
    @Column(update = "%s + %s")
    private Integer score;

    // IFNULL lets a null note be appended to, giving the sent text alone.
    @Column(update = "CONCAT(IFNULL(%s, ''), %s)")
    private String note;

    private Long deptId;

    @Ignore
    @SetOtherField(returnEntity = Dept.class, queryField = {"id", "name"}, targetRuleField = "deptId",
            keys = "name", values = "deptName")
    private String deptName;

    // relation false gathers the names of all depts whose parentId equals deptId into a list.
    @Ignore
    @SetOtherField(returnEntity = Dept.class, queryField = {"parent_id", "name"}, queryCondition = "parent_id",
            targetRuleField = "deptId", sourceRuleField = "parentId", keys = "name", values = "childDeptNames",
            relation = false)
    private List<String> childDeptNames;

    // Like deptName but with name = root as an extra condition, so only users in the root dept get
    // a value.
    @Ignore
    @SetOtherField(returnEntity = Dept.class, queryField = {"id", "name"}, targetRuleField = "deptId",
            keys = "name", values = "rootDeptName", queryConditions = @QueryCondition(field = "name", value = "root"))
    private String rootDeptName;

    public User() {
    }

    public User(String name, UserStatus status, Integer score) {
        this.name = name;
        this.status = status;
        this.score = score;
    }
}
