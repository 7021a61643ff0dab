/*
 * Spring Boot integration tests of UserService's single-table CRUD on User. Before each test three
 * rows go in: a (ON, 10), b (OFF, 20) and c (ON, 30). Because the class is Transactional, Spring's
 * test support rolls each test back, so rows one test writes do not leak into the next. The names
 * and byName helpers turn results into name lists and fetch one row by name.
 */
package com.example.demo;

import com.norvabex.mybatis.crud.Delete;
import com.norvabex.mybatis.crud.Query;
import com.norvabex.mybatis.crud.SFunction;
import com.norvabex.mybatis.crud.Update;
import com.norvabex.mybatis.crud.base.Order;
import com.norvabex.mybatis.page.BasePage;
import com.norvabex.mybatis.page.Page;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest(classes = DemoApplication.class)
@Transactional
class CrudTest {

    @Autowired
    private UserService userService;

    @BeforeEach
    void insertRows() {
        userService.batchInsert(Arrays.asList(new User("a", UserStatus.ON, 10), new User("b", UserStatus.OFF, 20),
                new User("c", UserStatus.ON, 30)));
    }

    private static List<String> names(List<User> users) {
        return users.stream().map(User::getName).collect(Collectors.toList());
    }

    private User byName(String name) {
        // Equality on the name column through a getter reference, returning a single row.
        return userService.query(new Query<>(User.class).eq(User::getName, name));
    }

    @Test
    void insertReturnsTheIdAndFillsDefaults() {
        // insert should return the affected count and write the generated key into id; createTime
        // comes from its Default insert fill.
        User user = new User("d", UserStatus.ON, 5);
        // desc is a SQL keyword, which is why User maps it to a back-quoted column.
        user.setDesc("reserved word");
        assertEquals(1, userService.insert(user));
        assertNotNull(user.getId());
        User saved = userService.queryById(user);
        assertEquals("d", saved.getName());
        assertEquals(UserStatus.ON, saved.getStatus());
        assertEquals("reserved word", saved.getDesc());
        assertNotNull(saved.getCreateTime());
    }

    @Test
    void batchInsertWritesEveryRowWithItsDefaults() {
        // orderBy(true, ...) sorts ascending here, so rows come back a, b, c and index 1 is b, the
        // only OFF row.
        List<User> users = userService.queryAll(new Query<>(User.class).orderBy(true, "name"));
        assertEquals(Arrays.asList("a", "b", "c"), names(users));
        assertEquals(UserStatus.OFF, users.get(1).getStatus());
        assertTrue(users.stream().allMatch(u -> u.getCreateTime() != null));
    }

    @Test
    void queryByEntityByQueryAndById() {
        // The probe's only non-null column is score, so the match is b; page and pageSize are set
        // too but carry Ignore.
        User probe = new User();
        probe.setScore(20);
        assertEquals("b", userService.query(probe).getName());
        User c = byName("c");
        assertEquals(30, c.getScore());
        User byId = new User();
        byId.setId(c.getId());
        assertEquals("c", userService.queryById(byId).getName());
    }

    @Test
    void queryAllByEntityReadsItsPage() {
        User probe = new User();
        probe.setStatus(UserStatus.ON);
        // Status ON matches a and c, and page 1 of size 2 holds both.
        probe.setPageSize(2);
        assertEquals(Arrays.asList("a", "c"), names(userService.queryAll(probe)));
        // Page 2 with size 1 gives offset (2 - 1) * 1 = 1, leaving only the second ON row, c.
        probe.setPage(2);
        probe.setPageSize(1);
        assertEquals(Arrays.asList("c"), names(userService.queryAll(probe)));
    }

    @Test
    void queryAllByQueryConditions() {
        assertEquals(Arrays.asList("b"), names(userService.queryAll(new Query<>(User.class).like(User::getName, "b"))));
        // Scores above 10 are b (20) and c (30), sorted by name.
        assertEquals(Arrays.asList("b", "c"), names(userService.queryAll(new Query<>(User.class)
                .gt(User::getScore, 10).orderBy(new Order<>(User::getName)))));
        assertEquals(Arrays.asList("a"), names(userService.queryAll(new Query<>(User.class).lt(User::getScore, 20))));
        // An Order built with "DESC" reverses the name sort, putting c before a.
        assertEquals(Arrays.asList("c", "a"), names(userService.queryAll(new Query<>(User.class)
                .in(User::getName, "a", "c").orderBy(new Order<>("DESC", User::getName)))));
        assertEquals(Arrays.asList("b"), names(userService.queryAll(new Query<>(User.class).notIn(User::getName, "a", "c"))));
        assertEquals(Arrays.asList("a", "b"), names(userService.queryAll(new Query<>(User.class)
                .or(User::getName, "a", "b").orderBy(true, "name"))));
        // an empty value adds no condition
        assertEquals(3, userService.queryAll(new Query<>(User.class).eq("name", "")).size());
        // limit(1, 1) skips one row and takes one, so of a, b, c it returns b; limit(2) takes the
        // first two.
        assertEquals(Arrays.asList("b"), names(userService.queryAll(new Query<>(User.class).orderBy(true, "name").limit(1, 1))));
        assertEquals(Arrays.asList("a", "b"), names(userService.queryAll(new Query<>(User.class).orderBy(true, "name").limit(2))));
        // Only status is selected and grouped, so one row per status comes back; the test expects
        // OFF before ON.
        List<User> statuses = userService.queryAll(new Query<>(User.class, User::getStatus)
                .groupBy(User::getStatus).orderBy(true, "status"));
        assertEquals(Arrays.asList(UserStatus.OFF, UserStatus.ON),
                statuses.stream().map(User::getStatus).collect(Collectors.toList()));
        // a getter used both among several selected columns and alone in a condition
        SFunction<User, ?> score = User::getScore;
        // The same SFunction instance serves as a selected column and as the eq column; only b has
        // score 20.
        assertEquals(Arrays.asList("b"), names(userService.queryAll(new Query<>(User.class, User::getName, score).eq(score, 20))));
    }

    @Test
    void countByEntityAndByQuery() {
        User probe = new User();
        probe.setStatus(UserStatus.ON);
        assertEquals(2, userService.count(probe));
        // A Query typed as int that names the table user and selects count(1); scores above 15 are
        // b and c.
        assertEquals(2, userService.count(new Query<>(int.class, "user", "count(1)").gt("score", 15)));
    }

    @Test
    void pagingByQueryByEntityAndEmpty() {
        // Page 2 of size 2 starts at offset 2, so sorted rows a, b, c leave only c while total
        // still counts 3.
        BasePage second = new BasePage();
        second.setPage(2);
        second.setPageSize(2);
        Page<User> page = userService.paging(new Query<>(User.class).orderBy(true, "name"), second);
        assertEquals(3, page.getTotal());
        assertEquals(2, page.getPage());
        assertEquals(Arrays.asList("c"), names(page.getList()));

        User probe = new User();
        probe.setStatus(UserStatus.ON);
        // A default BasePage is page 1 of size 10, enough for both ON rows.
        Page<User> byEntity = userService.paging(User.class, probe, new BasePage());
        assertEquals(2, byEntity.getTotal());
        assertEquals(Arrays.asList("a", "c"), names(byEntity.getList()));

        Page<User> empty = userService.paging(new Query<>(User.class).eq(User::getName, "none"), second);
        assertEquals(0, empty.getTotal());
        assertTrue(empty.getList().isEmpty());
        assertEquals(2, empty.getPageSize());
    }

    @Test
    void updateByBuilderAndById() {
        // A partial update by id; null fields such as status are expected to stay as they were.
        User change = new User();
        change.setId(byName("a").getId());
        // score and note use their Column update templates, so 10 + 5 becomes 15 and the null note
        // becomes "noted".
        change.setScore(5);
        change.setDesc("changed");
        change.setNote("noted");
        assertEquals(1, userService.updateById(change));
        User a = byName("a");
        assertEquals(15, a.getScore());
        assertEquals("changed", a.getDesc());
        assertEquals("noted", a.getNote());
        assertEquals(UserStatus.ON, a.getStatus());

        // Only status is non-null in the set entity; a and c turn OFF, and with b already OFF the
        // count is 3.
        assertEquals(2, userService.update(new Update<>(new User(null, UserStatus.OFF, null)).in(User::getName, "a", "c")));
        User probe = new User();
        probe.setStatus(UserStatus.OFF);
        assertEquals(3, userService.count(probe));
    }

    @Test
    void deleteByEntityByBuilderAndById() {
        User probe = new User();
        probe.setName("a");
        // Each delete path removes one of the three rows, so an empty probe counts 0 afterwards.
        assertEquals(1, userService.delete(probe));
        assertEquals(1, userService.delete(new Delete<>(User.class).eq(User::getName, "b")));
        assertEquals(1, userService.deleteById(byName("c")));
        assertEquals(0, userService.count(new User()));
        assertNull(userService.queryById(probe));
    }
}
