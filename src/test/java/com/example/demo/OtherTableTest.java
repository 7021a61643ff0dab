/*
 * Integration tests for features that reach a second table: sub-query conditions through complex,
 * fields filled from the dept table by SetOtherField, ListUtils' grouped copy, and the validation
 * constraints run through the injected Validator. Before each test a root dept with children
 * child1 and child2 is inserted, then u1 in root and u2 in child1. The class is Transactional, so
 * each test is rolled back.
 */
package com.example.demo;

import com.norvabex.mybatis.annotation.validate.Distinct;
import com.norvabex.mybatis.annotation.validate.Exist;
import com.norvabex.mybatis.annotation.validate.ListSize;
import com.norvabex.mybatis.annotation.validate.NotDistinctList;
import com.norvabex.mybatis.crud.Query;
import com.norvabex.mybatis.crud.base.Condition;
import com.norvabex.mybatis.exception.MybatisZysNotFountException;
import com.norvabex.mybatis.utils.ListUtils;
import lombok.Getter;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

import java.lang.annotation.ElementType;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.Validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

@SpringBootTest(classes = DemoApplication.class)
@Transactional
class OtherTableTest {

    @Autowired
    private UserService userService;

    @Autowired
    private Validator validator;

    private Dept root;

    private User u1;

    private User u2;

    @BeforeEach
    void insertRows() {
        root = dept("root", null);
        Dept child1 = dept("child1", root.getId());
        dept("child2", root.getId());
        u1 = new User("u1", UserStatus.ON, 1);
        u1.setDeptId(root.getId());
        userService.insert(u1);
        u2 = new User("u2", UserStatus.ON, 2);
        u2.setDeptId(child1.getId());
        userService.insert(u2);
    }

    private Dept dept(String name, Long parentId) {
        Dept dept = new Dept();
        dept.setName(name);
        dept.setParentId(parentId);
        // The generated id is expected on dept after insert, since callers read it for parent and
        // user links.
        userService.insert(dept);
        return dept;
    }

    private List<String> complexNames(String deptName, boolean isException) {
        // Users whose deptId is among the parent_id values of depts with the given name; the names
        // are sorted before comparing.
        return userService.queryAll(new Query<>(User.class).complex(User::getDeptId, isException,
                new Condition<>(Dept.class, Dept::getParentId).eq(Dept::getName, deptName))).stream()
                .map(User::getName).sorted().collect(Collectors.toList());
    }

    @Test
    void complexAddsTheSubQueryValues() {
        // child1's parent is root, so only u1 matches.
        assertEquals(Arrays.asList("u1"), complexNames("child1", true));
        // An empty sub-query throws when isException is true; when it is false, no condition is
        // added and both users return.
        assertThrows(MybatisZysNotFountException.class, () -> complexNames("none", true));
        assertEquals(Arrays.asList("u1", "u2"), complexNames("none", false));
    }

    @Test
    void setOtherFieldFillsFieldsFromTheOtherTable() {
        List<User> users = userService.queryAll(new Query<>(User.class).orderBy(true, "name"));
        assertEquals(Arrays.asList("root", "child1"), users.stream().map(User::getDeptName).collect(Collectors.toList()));
        // childDeptNames gathers every dept whose parentId is the user's deptId: root has child1
        // and child2, while child1 has none and stays null.
        assertEquals(Arrays.asList("child1", "child2"), users.get(0).getChildDeptNames().stream().sorted().collect(Collectors.toList()));
        assertNull(users.get(1).getChildDeptNames());
        // rootDeptName adds the condition name = root, so only u1's dept qualifies.
        assertEquals(Arrays.asList("root", null), users.stream().map(User::getRootDeptName).collect(Collectors.toList()));
        // the root has no parent to fill, and its children are still filled after that
        Dept rootRow = userService.query(new Query<>(Dept.class).eq(Dept::getName, "root"));
        assertNull(rootRow.getParentName());
        assertEquals(Arrays.asList("child1", "child2"), rootRow.getChildNames().stream().sorted().collect(Collectors.toList()));
        // a grouped copy from every dept, the root among them without a parent
        User target = new User();
        target.setDeptId(root.getId());
        ListUtils.copySpecifiedProperty(Collections.singletonList(target), userService.queryAll(new Query<>(Dept.class)),
                "deptId", "parentId", Collections.singletonMap("name", "childDeptNames"), false);
        assertEquals(Arrays.asList("child1", "child2"), target.getChildDeptNames().stream().sorted().collect(Collectors.toList()));
        // A query with no match returns null, both by Query and by entity probe.
        assertNull(userService.query(new Query<>(User.class).eq(User::getName, "none")));
        User probe = new User();
        probe.setName("none");
        assertNull(userService.query(probe));
    }

    @Getter
    static class UserForm {
        /**
         * name must not already be present in user.name, and u1 is.
         */
        @Distinct(classes = UserMapper.class, columns = "name", tableName = "user")
        private String name;

        /**
         * The test expects -1 to fail and root's id to pass.
         */
        @Exist(classes = UserMapper.class, fieldNames = "id", tableName = "dept", flag = true)
        private Long deptId;

        /**
         * Per the tests, an empty list fails size 1 while one or two elements pass.
         */
        @ListSize(size = 1)
        @NotDistinctList
        private List<String> tags;

        /**
         * labels stays null in every form built here, and no violation is expected for it.
         */
        @ListSize(size = 0)
        private List<String> labels;

        UserForm(String name, Long deptId, List<String> tags) {
            this.name = name;
            this.deptId = deptId;
            this.tags = tags;
        }
    }

    @Getter
    @Distinct(classes = UserMapper.class, type = ElementType.TYPE, columns = {"name", "dept_id"}, tableName = "user",
            isAdd = false)
    public static class UserUpdateForm {
        private final Long id;

        private final String name;

        private final Long deptId;

        UserUpdateForm(User user, String name) {
            this.id = user.getId();
            this.name = name;
            this.deptId = user.getDeptId();
        }
    }

    private Set<String> violations(Object form) {
        // Each violation becomes path:annotation; a class-level one has an empty path, hence
        // ":Distinct".
        return validator.validate(form).stream()
                .map(v -> v.getPropertyPath() + ":" + v.getConstraintDescriptor().getAnnotation().annotationType().getSimpleName())
                .collect(Collectors.toSet());
    }

    @Test
    void fieldConstraints() {
        assertEquals(Collections.emptySet(), violations(new UserForm("new", root.getId(), Arrays.asList("a", "b"))));
        assertEquals(Collections.singleton("name:Distinct"), violations(new UserForm("u1", root.getId(), Arrays.asList("a"))));
        assertEquals(Collections.singleton("deptId:Exist"), violations(new UserForm("new", -1L, Arrays.asList("a"))));
        assertEquals(Collections.singleton("tags:ListSize"), violations(new UserForm("new", root.getId(), Collections.emptyList())));
        assertEquals(Collections.singleton("tags:NotDistinctList"), violations(new UserForm("new", root.getId(), Arrays.asList("a", "a"))));
    }

    @Test
    void classDistinctLeavesOutTheRowBeingUpdated() {
        // u1 keeping its own name and dept matches only its own row, which isAdd false leaves out.
        assertEquals(Collections.emptySet(), violations(new UserUpdateForm(u1, "u1")));
        // Changes only the object, not the database: u2's form now carries u1's dept and name, the
        // pair u1's row holds.
        u2.setDeptId(u1.getDeptId());
        assertEquals(Collections.singleton(":Distinct"), violations(new UserUpdateForm(u2, "u1")));
    }
}
