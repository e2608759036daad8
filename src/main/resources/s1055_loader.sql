-- Schema s1055_loader for PostgreSQL, in place of the original database server.
-- Each function returns its message and status as its first two OUT parameters.
create schema if not exists s1055_loader;

create table if not exists s1055_loader.s1055 (
  id serial primary key, luna varchar, an varchar, data_i varchar, cui varchar, den varchar, adresa varchar,
  telefon varchar, reg_com varchar, pj_nou varchar, cpt_soc varchar, tip_bil varchar, jud varchar,
  nume_declarant varchar, total_plata_a varchar, err integer);

create or replace function s1055_loader.insert_s1055(out message varchar, out status integer,
  p_luna varchar, p_an varchar, p_data_i varchar, p_cui varchar, p_den varchar, p_adresa varchar,
  p_telefon varchar, p_reg_com varchar, p_pj_nou varchar, p_cpt_soc varchar, p_tip_bil varchar,
  p_jud varchar, p_nume_declarant varchar, p_total_plata_a varchar) as $$
declare
  v_id integer;
begin
  insert into s1055_loader.s1055 (luna, an, data_i, cui, den, adresa, telefon, reg_com, pj_nou, cpt_soc,
    tip_bil, jud, nume_declarant, total_plata_a)
  values (p_luna, p_an, p_data_i, p_cui, p_den, p_adresa, p_telefon, p_reg_com, p_pj_nou, p_cpt_soc,
    p_tip_bil, p_jud, p_nume_declarant, p_total_plata_a) returning id into v_id;
  -- the declaration inserted last in this session
  perform set_config('s1055_loader.id', v_id::text, false);
  message := ''; status := 0;
end $$ language plpgsql;

-- The PDF file name of the declaration inserted last in the session: <cui>_<an>.
create or replace function s1055_loader.validari_finale(out message varchar, out status integer) as $$
begin
  select cui || '_' || an into message from s1055_loader.s1055
  where id = nullif(current_setting('s1055_loader.id', true), '')::integer;
  status := 0;
end $$ language plpgsql;

create or replace function s1055_loader.end_declaratie(out message varchar, out status integer,
  p_err integer) as $$
begin
  update s1055_loader.s1055 set err = p_err where id = nullif(current_setting('s1055_loader.id', true), '')::integer;
  message := ''; status := 0;
end $$ language plpgsql;
