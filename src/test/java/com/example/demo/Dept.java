/*
 * Self-referencing dept entity: parentName and childNames are both filled from the same dept
 * table.
 */
package com.example.demo;

import com.norvabex.mybatis.annotation.EnableSetOtherField;
import com.norvabex.mybatis.annotation.Id;
import com.norvabex.mybatis.annotation.Ignore;
import com.norvabex.mybatis.annotation.SetOtherField;
import com.norvabex.mybatis.annotation.Table;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
@Table("dept")
@EnableSetOtherField({"parentName", "childNames"})
public class Dept {

    @Id
    private Long id;

    private String name;

    private Long parentId;

    // Copies the name of the dept whose id equals parentId; root has none and stays null.
    @Ignore
    @SetOtherField(returnEntity = Dept.class, queryField = {"id", "name"}, targetRuleField = "parentId",
            keys = "name", values = "parentName")
    private String parentName;

    // Matches this dept's id against other depts' parentId and gathers their names into a list.
    @Ignore
    @SetOtherField(returnEntity = Dept.class, queryField = {"parent_id", "name"}, queryCondition = "parent_id",
            targetRuleField = "id", sourceRuleField = "parentId", keys = "name", values = "childNames", relation = false)
    private List<String> childNames;
}
