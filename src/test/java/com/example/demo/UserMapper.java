/*
 * MyBatis mapper adding nothing to BaseDao; validators and UserService use it.
 */
package com.example.demo;

import com.norvabex.mybatis.dao.base.BaseDao;
import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UserMapper extends BaseDao {
}
