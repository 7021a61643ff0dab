package com.example.demo;

import com.norvabex.mybatis.annotation.Id;
import com.norvabex.mybatis.annotation.Table;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Table("dept")
public class Dept {

    @Id
    private Long id;

    private String name;

    private Long parentId;
}
