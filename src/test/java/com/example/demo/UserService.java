/*
 * Inherits CRUD from DefaultBaseDaoImpl over UserMapper, for User and Dept alike.
 */
package com.example.demo;

import com.norvabex.mybatis.dao.base.impl.DefaultBaseDaoImpl;
import org.springframework.stereotype.Service;

@Service
public class UserService extends DefaultBaseDaoImpl<UserMapper> {
}
